package com.cyvatec.utils;

import com.cyvatec.R;

/**
 * Fixed lists the screens offer: the tracking servers (by language), the stop durations, the trip
 * periods, the command gateways and the zone list.
 */
public class DummyData {

    public static String[] name = {"Serveur 1", "Serveur 2"};
    public static String[] nameEng = {"Server 1", "Server 2"};
    public static String[] nameA = {"الخادم 1", "الخادم 2"};
    public static int[] serverId = {1, 2};
    public static int[] serverValue = {1, 2};

    public static String[] mMin = {"1 min", "2 min", "5 min", "10 min", "20 min", "30 min", "1 h", "2 h", "5 h"};
    public static String[] mFilter = {"Last hour", "Today", "Yesterday", "This week"};
    public static String[] mFilterfrance = {"Dernière heure", "Aujourd'hui", "Hier", "Cette semaine"};
    public static String[] mMap = {"Speed"};
    public static String[] mSMS = {"SMS", "GPRS"};

    public static String[] commandmanage = {"Depot", "Head office", "Customer site"};
    public static Integer[] manageImage = {R.mipmap.pin_yellow, R.mipmap.pin_yellow, R.mipmap.pin_yellow};
}
