/*
 * A second table of int ids for the same bindable names as BR, numbered 0 to 78 in the same
 * character order, but with no selected entry, so it holds 79 ids instead of 80.
 */
package br.com.fenvitia.jshtv;

/**
 * A utility class that assigned IDs to non-layout variables.
 */
public class DataBindingIds {
    public static final int _all = 0;
    public static final int actualEpg = 1;
    public static final int actualFragment = 2;
    public static final int actualProgramme = 3;
    public static final int actualProgress = 4;
    public static final int authenticationFailed = 5;
    public static final int binding = 6;
    public static final int buffering = 7;
    public static final int categoryChannel = 8;
    public static final int categoryName = 9;
    public static final int channelActualName = 10;
    public static final int channelBarVisible = 11;
    public static final int channelListVisible = 12;
    public static final int channelNum = 13;
    public static final int channelPosition = 14;
    public static final int channelSelector = 15;
    public static final int date = 16;
    public static final int epgDaysVisible = 17;
    public static final int epgTitle = 18;
    public static final int epgVisible = 19;
    public static final int firstCharacter = 20;
    public static final int focusLeft = 21;
    public static final int focused = 22;
    public static final int fourthCharacter = 23;
    public static final int hasFocus = 24;
    public static final int hasTimeshift = 25;
    /**
     * icon 26 precedes iconFocused 27 because a prefix sorts before its extensions.
     */
    public static final int icon = 26;
    public static final int iconFocused = 27;
    /**
     * Tile suffixes sort as text: iconTile1 is 28, iconTile11 is 29 and iconTile2 is 30.
     */
    public static final int iconTile1 = 28;
    public static final int iconTile11 = 29;
    public static final int iconTile2 = 30;
    public static final int iconTile3 = 31;
    public static final int iconTile4 = 32;
    public static final int iconTile5 = 33;
    public static final int iconTile6 = 34;
    public static final int iconTile7 = 35;
    public static final int iconTile8 = 36;
    public static final int iconTile9 = 37;
    public static final int iconUrl = 38;
    public static final int listChannelTitle = 39;
    public static final int menuFocus = 40;
    public static final int model = 41;
    public static final int name = 42;
    public static final int nextEpg = 43;
    public static final int playerFullscreen = 44;
    public static final int playerOsdVisible = 45;
    public static final int playing = 46;
    public static final int playingNow = 47;
    public static final int schedule = 48;
    public static final int searchVisible = 49;
    /**
     * This is the last id shared with BR: secondCharacter is 50 in both.
     */
    public static final int secondCharacter = 50;
    /**
     * BR puts selected at 51; with that name absent here, showLive takes 51 and every later id is
     * one lower than in BR, so DataBindingIds.showLive equals BR.selected and values from the two
     * tables are not interchangeable from this point.
     */
    public static final int showLive = 51;
    public static final int showName = 52;
    public static final int sideMenuExpanded = 53;
    public static final int status = 54;
    /**
     * streamIdTile1 is 55 here and 56 in BR.
     */
    public static final int streamIdTile1 = 55;
    public static final int streamIdTile11 = 56;
    public static final int streamIdTile2 = 57;
    public static final int streamIdTile3 = 58;
    public static final int streamIdTile4 = 59;
    public static final int streamIdTile5 = 60;
    public static final int streamIdTile6 = 61;
    public static final int streamIdTile7 = 62;
    public static final int streamIdTile8 = 63;
    public static final int streamIdTile9 = 64;
    /**
     * thirdCharacter 65 precedes timeShift 66 and title 67 by character order.
     */
    public static final int thirdCharacter = 65;
    public static final int timeShift = 66;
    public static final int title = 67;
    /**
     * titleTile1 is 68 here and 69 in BR.
     */
    public static final int titleTile1 = 68;
    public static final int titleTile11 = 69;
    public static final int titleTile2 = 70;
    public static final int titleTile3 = 71;
    public static final int titleTile4 = 72;
    public static final int titleTile5 = 73;
    public static final int titleTile6 = 74;
    public static final int titleTile7 = 75;
    public static final int titleTile8 = 76;
    public static final int titleTile9 = 77;
    /**
     * The last id, 78, is one below BR's viewWithFocus at 79.
     */
    public static final int viewWithFocus = 78;
}
