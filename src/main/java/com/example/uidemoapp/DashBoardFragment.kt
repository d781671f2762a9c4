/*
 * Builds a dashboard screen with a four-slice pie chart and a filled line chart. It installs the
 * view's toolbar as the host activity's action bar and adds a search field and a notification
 * badge to the options menu. onViewCreated fills mList, wires the row click listeners and draws
 * both charts, and generatePieData reads mList, so the list must be filled before it runs. Tapping
 * any of the four colored rows puts a HomeFragment in the home tab container on the back stack.
 * The notification menu entry and the badge layout both hand an AlertFragment with fixed arguments
 * to BaseClass.callFragment, and the stored count decides whether the badge number shows.
 */
package com.example.uidemoapp

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.MenuItemCompat
import android.support.v7.widget.SearchView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.Utils
import com.cyvatec.R
import com.cyvatec.alert.AlertFragment
import com.cyvatec.customItem.OnDataPass
import com.cyvatec.home.HomeActivity
import com.cyvatec.home.fragment.HomeFragment
import com.cyvatec.more.command.setting.SettingActivity
import com.cyvatec.utils.BaseClass
import com.cyvatec.utils.Credentials

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_dashboard.view.*

import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener
import lecho.lib.hellocharts.model.PieChartData
import lecho.lib.hellocharts.model.SliceValue
import lecho.lib.hellocharts.util.ChartUtils
import lecho.lib.hellocharts.view.PieChartView

/**
 * Implements both listener interfaces so the fragment can register itself on the pie chart and on
 * the four rows.
 */
class DashBoardFragment : Fragment(), PieChartOnValueSelectListener, View.OnClickListener {
    /**
     * Slice source for generatePieData, where index 0 to 3 pick the driving, stop, inactive and
     * halt labels, so the order of the adds matters.
     */
    val mList by lazy { mutableListOf<Chart>() }
    /**
     * Read from Credentials in onViewCreated; setupBadge hides the badge when it is 0 and shows
     * the number otherwise.
     */
    var mCartItemCount = 0
    /**
     * Stays null until onCreateOptionsMenu finds the badge view, and setupBadge skips the count
     * update while it is null.
     */
    var textCartItemCount: TextView? = null
    var layNotify: FrameLayout? = null
    /**
     * Set in onAttach from the host context and used only by passData.
     */
    var dataPasser: OnDataPass? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement OnDataPass, or this cast throws ClassCastException while the
        // fragment attaches.
        dataPasser = context as OnDataPass
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dashboard, container, false)
    }

    /**
     * The title is disabled on the action bar and blanked on the toolbar, so no text shows.
     * setHasOptionsMenu(true) is what makes onCreateOptionsMenu run for this fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as HomeActivity).setSupportActionBar(requireView().toolbar)
        (activity as HomeActivity).supportActionBar!!.setDisplayShowTitleEnabled(false)
        requireView().toolbar.title = ""
        requireView().toolbar.subtitle = ""
        setHasOptionsMenu(true)
        super.onViewCreated(view, savedInstanceState)

        // The fragment outlives its view, so the slices of an earlier view are dropped first.
        mList.clear()
        // The first argument becomes the slice value in generatePieData, and its label shows it
        // with a percent sign, so "21" is labelled "21%".
        mList.add(Chart("21", resources.getColor(R.color.all_code)))

        mList.add(Chart("12", resources.getColor(R.color.stop_code)))

        mList.add(Chart("12", resources.getColor(R.color.inactive_code)))

        mList.add(Chart("12", resources.getColor(R.color.halt_code)))

        // Listeners and charts are set up only after mList is filled, because generatePieData
        // reads it.
        setListener()
        generatePieData()
        generateInitialLineData()
        mCartItemCount = Credentials.getCount(activity)
    }

    /**
     * All four rows share this fragment as their listener, and onClick tells them apart by view
     * id.
     */
    private fun setListener() {
        requireView().greenLL.setOnClickListener(this)
        requireView().redLL.setOnClickListener(this)
        requireView().yellowLL.setOnClickListener(this)
        requireView().blackLL.setOnClickListener(this)
    }

    private fun generateInitialLineData() {
        // Used only to find the largest value, which becomes the left axis maximum.
        val elementList = arrayListOf(600,800,1000,1200)

        requireView().lineChart.setBackgroundColor(Color.WHITE)

        val description: Description = requireView().lineChart.description
        description.isEnabled = false

        requireView().lineChart.setTouchEnabled(true)

        // enable scaling and dragging
        requireView().lineChart.setDragEnabled(true)
        requireView().lineChart.setScaleEnabled(true)

        // if disabled, scaling can be done on x- and y-axis separately
        requireView().lineChart.setPinchZoom(true)

        // Starts from the last element and keeps any larger one. For 600, 800, 1000, 1200 it stays
        // 1200, which is also the highest point in yVals. An empty list would throw
        // IndexOutOfBoundsException here.
        var largest = elementList[elementList.size -1]
        for (i in elementList.indices) {
            if (elementList[i] > largest) {
                largest = elementList[i]
            }
        }

        // xVals stays empty, so the axis maximum becomes 0 and the formatter below maps every x
        // value to an empty string, leaving the bottom axis without labels.
        val xVals = ArrayList<String>()
        val xAxis: XAxis = requireView().lineChart.getXAxis()
        xAxis.setDrawLimitLinesBehindData(false)
        xAxis.setDrawGridLines(true)
        xAxis.removeAllLimitLines()
        xAxis.position = XAxis.XAxisPosition.BOTTOM

        xAxis.axisMinimum = 0f
        xAxis.axisMaximum = xVals.size.toFloat()

        xAxis.valueFormatter = xAxisFormatter(xVals)


        val leftAxis: YAxis = requireView().lineChart.getAxisLeft()
        leftAxis.removeAllLimitLines()
        leftAxis.axisMinimum = 0f
        leftAxis.axisMaximum = largest.toFloat()
        leftAxis.setDrawLimitLinesBehindData(false)

        val rightAxis: YAxis = requireView().lineChart.getAxisRight()
        rightAxis.isEnabled = false
        // The later calls win: the left axis and the x axis both end up drawing no grid lines.
        leftAxis.setDrawGridLines(true)
        requireView().lineChart.axisLeft.setDrawGridLines(false)
        requireView().lineChart.xAxis.setDrawGridLines(false)

        // Five points with x from 0 to 0.9 and y between 600 and 1200, all within the left axis
        // range 0 to largest.
        val yVals = ArrayList<Entry>()
        yVals.add(Entry(0f, 600f))
        yVals.add(Entry(.3f, 1200f))
        yVals.add(Entry(.5f, 800f))
        yVals.add(Entry(.7f, 1000f))
        yVals.add(Entry(.9f, 600f))

        val set1 = LineDataSet(yVals, "")
        set1.setDrawIcons(false)
        set1.setDrawValues(false)
        // A transparent highlight, so touching a point shows no highlight lines.
        set1.setHighLightColor(Color.TRANSPARENT)
        set1.setColor(resources.getColor(R.color.chartDark))
        set1.setLineWidth(1f)
        set1.setDrawCircleHole(true)
        set1.setDrawCircles(true)
        set1.setCircleColor(resources.getColor(R.color.chartDark))
        set1.setFormLineWidth(0f)
        set1.setFormSize(15f)
        set1.valueTextColor = Color.WHITE
        // With value drawing off and size 0, no numbers appear beside the points.
        set1.valueTextSize = 0f
        set1.setDrawFilled(true)
        // Returns the left axis minimum (0 here), so the filled area reaches down to the bottom of
        // the axis. The axis is read from the view on each call.
        set1.setFillFormatter(object : IFillFormatter {
            override fun getFillLinePosition(
                dataSet: ILineDataSet,
                dataProvider: LineDataProvider
            ): Float {
                val leftAxis: YAxis = requireView().lineChart.getAxisLeft()
                return leftAxis.axisMinimum
            }
        })

        // A drawable fill is used only from API 18 up, and older devices get a solid blue fill.
        if (Utils.getSDKInt() >= 18) {
            set1.setFillDrawable(
                ContextCompat.getDrawable(
                    activity!!,
                    R.drawable.background_graph
                )
            )
        } else {
            set1.fillColor = Color.BLUE

        }

        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(set1) // add the datasets


        val data = LineData(dataSets)
        requireView().lineChart.setData(data)

        val legend: Legend = requireView().lineChart.getLegend()
        legend.form = Legend.LegendForm.LINE
    }

    /**
     * Truncates the x value to an index into labels. With labels ["a","b"], 1.7 gives index 1 and
     * "b", while 2.0 or any negative value gives "".
     */
    fun xAxisFormatter(labels: ArrayList<String>): ValueFormatter {
        return object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return if (labels.size >= 0 && value >= 0) {
                    if (value < labels.size) labels[value.toInt()] else ""
                } else {
                    ""
                }
            }
        }

    }

    /**
     * Builds one slice per mList entry. Each label is a string resource, a space, the value
     * truncated to an int and "%", so "12" becomes 12.0f and then "12 … 12%". Index 3 uses the
     * literal "Halt", and entries past index 3 get no label.
     */
    private fun generatePieData() {
        val values = mutableListOf<SliceValue>()

        (0 until mList.size).forEach {
            val sliceValue = SliceValue(mList[it].found.toFloat(), mList[it].colorName)
            when (it) {
                0 -> sliceValue.setLabel((resources.getString(R.string.driving) + " " + sliceValue.value.toInt().toString() + "%").toCharArray())
                1 -> sliceValue.setLabel((resources.getString(R.string.stop) + " " + sliceValue.value.toInt().toString() + "%").toCharArray())
                2 -> sliceValue.setLabel((resources.getString(R.string.inactive) + " " + sliceValue.value.toInt().toString() + "%").toCharArray())
                3 -> sliceValue.setLabel(
                    ("Halt" + " " + sliceValue.value.toInt().toString() + "%").toCharArray()
                )
            }
            values.add(sliceValue)
        }




        val pieChartData = PieChartData(values)
        pieChartData.setHasCenterCircle(true)
        pieChartData.setHasLabels(true)
        // A transparent background draws only the label text over each slice.
        pieChartData.setValueLabelBackgroundColor(resources.getColor(android.R.color.transparent))
        pieChartData.setSlicesSpacing(0)
        // The center shows a bold fixed number above "Total". Both font sizes convert the pixel
        // dimension text_large to sp with the screen's scaledDensity.
        pieChartData.setCenterText1("453")
        pieChartData.setValueLabelTextSize(8)
        pieChartData.setCenterText1FontSize(
            ChartUtils.px2sp(
                resources.displayMetrics.scaledDensity,
                resources.getDimension(R.dimen.text_large).toInt()
            )
        )
        pieChartData.setCenterText1Typeface(Typeface.DEFAULT_BOLD)
        pieChartData.setCenterText2("Total")
        pieChartData.setCenterText2FontSize(
            ChartUtils.px2sp(
                resources.displayMetrics.scaledDensity,
                resources.getDimension(R.dimen.text_large).toInt()
            )
        )
        requireView().pieChart.setValueSelectionEnabled(true)

        requireView().pieChart.setChartRotationEnabled(true)
        // Selection events reach onValueSelected and onValueDeselected, which are empty, so a tap
        // only highlights the slice.
        requireView().pieChart.onValueTouchListener = this
        requireView().pieChart.pieChartData = pieChartData
    }

    override fun onValueSelected(arcIndex: Int, value: SliceValue?) {}
    override fun onValueDeselected() {}

    override fun onClick(v: View?) {
        // The non-null assertion throws if a click arrives with a null view.
        when (v!!.id) {
            com.fanverson.cyvatec.R.id.blackLL, com.fanverson.cyvatec.R.id.greenLL,
            com.fanverson.cyvatec.R.id.redLL, com.fanverson.cyvatec.R.id.yellowLL -> inflateFragment(HomeFragment())
        }

    }

    /**
     * replace removes whatever is in tabContainer_home, and addToBackStack(null) lets Back return
     * to the dashboard.
     */
    private fun inflateFragment(fragment: Fragment) {
        val fragmentManager = activity!!.supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.tabContainer_home, fragment)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    /**
     * Throws NullPointerException if called before onAttach has set dataPasser.
     */
    fun passData(data: Int) {
        dataPasser!!.onDataPass(data)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        inflater.inflate(R.menu.main, menu)
        // The search view takes the host activity's searchable configuration, and
        // setIconifiedByDefault(false) keeps the field expanded.
        val searchManager = activity!!.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(activity!!.componentName))
        searchView.setIconifiedByDefault(false)

        // Reaches the search view's inner EditText by id to color its hint and typed text white.
        val searchEditText =
            searchView.findViewById<View>(R.id.search_src_text) as EditText
        searchEditText.setHintTextColor(resources.getColor(R.color.color_white))
        searchEditText.setTextColor(resources.getColor(R.color.color_white))

        val menuItem = menu.findItem(R.id.action_notification)

        // The notification item uses a custom action view holding the badge text and the clickable
        // layout. Both must be found before setupBadge, which dereferences layNotify with !!.
        val actionView = MenuItemCompat.getActionView(menuItem)
        textCartItemCount = actionView.findViewById<View>(R.id.cart_badge) as TextView

        layNotify = actionView.findViewById<View>(R.id.layNotify) as FrameLayout
        setupBadge()

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Each branch falls through to super, so the return value is whatever the superclass gives.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            R.id.action_notification -> {
                val fragment = AlertFragment()
                val bundle = Bundle()
                // This path passes pass_value 0, zero coordinates and no tag, while the badge
                // click in setupBadge passes pass_value 2, no coordinates and the class name as
                // tag.
                bundle.putString("imei_number", "")
                bundle.putInt("pass_value", 0)
                bundle.putString("alert_imei", "")
                bundle.putDouble("alert_lat", 0.0)
                bundle.putInt("type_value", 0)
                bundle.putDouble("alert_lng", 0.0)
                fragment.arguments = bundle
                BaseClass(activity).callFragment(fragment, null, fragmentManager)

            }
            R.id.action_setting -> startActivity(Intent(activity, SettingActivity::class.java))


        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The click listener is needed because taps land on the custom action view. The visibility
     * checks only assign when the state actually changes.
     */
    private fun setupBadge() {
        layNotify!!.setOnClickListener {
            val fragment = AlertFragment()
            val bundle = Bundle()
            bundle.putString("imei_number", "")
            bundle.putInt("pass_value", 2)
            bundle.putString("alert_imei", "")
            bundle.putInt("type_value", 0)
            fragment.arguments = bundle
            BaseClass(activity).callFragment(
                fragment,
                fragment.javaClass.name,
                fragmentManager
            )
        }

        if (null != textCartItemCount) {
            if (mCartItemCount == 0) {
                if (textCartItemCount!!.visibility != View.GONE) {
                    textCartItemCount!!.visibility = View.GONE
                }
            } else {
                textCartItemCount!!.text = mCartItemCount.toString()
                if (textCartItemCount!!.visibility != View.VISIBLE) {
                    textCartItemCount!!.visibility = View.VISIBLE
                }
            }
        }
    }


}
