// The view accessors of layout fragment_dashboard that the kotlin-android-extensions Gradle plugin
// would generate, written by hand for this Maven build, and Fragment.requireView(), which the
// support library's Fragment lacks.
package kotlinx.android.synthetic.main.fragment_dashboard.view

import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.LinearLayout
import com.cyvatec.R
import com.github.mikephil.charting.charts.LineChart
import lecho.lib.hellocharts.view.PieChartView

fun Fragment.requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView")

val View.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
val View.greenLL: LinearLayout get() = findViewById<LinearLayout>(R.id.greenLL)!!
val View.redLL: LinearLayout get() = findViewById<LinearLayout>(R.id.redLL)!!
val View.yellowLL: LinearLayout get() = findViewById<LinearLayout>(R.id.yellowLL)!!
val View.blackLL: LinearLayout get() = findViewById<LinearLayout>(R.id.blackLL)!!
val View.lineChart: LineChart get() = findViewById<LineChart>(R.id.lineChart)!!
val View.pieChart: PieChartView get() = findViewById<PieChartView>(R.id.pieChart)!!
