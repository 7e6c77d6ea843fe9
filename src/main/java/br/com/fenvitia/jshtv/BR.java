/*
 * Integer ids for bindable property names, one public constant per name, numbered 0 to 79 with no
 * gaps, in character-code order of the names.
 */
package br.com.fenvitia.jshtv;

public class BR {
  /**
   * _all takes 0 and comes first because the underscore precedes lower-case letters.
   */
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

  /**
   * focusLeft 21 precedes focused 22 because upper-case L sorts before lower-case e.
   */
  public static final int focusLeft = 21;

  public static final int focused = 22;

  public static final int fourthCharacter = 23;

  public static final int hasFocus = 24;

  public static final int hasTimeshift = 25;

  public static final int icon = 26;

  public static final int iconFocused = 27;

  /**
   * Numeric suffixes sort as text: iconTile1 is 28, iconTile11 is 29, then iconTile2 is 30, so a
   * constant inserted under the same ordering would renumber every later id.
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

  public static final int secondCharacter = 50;

  /**
   * selected is 51 here, while DataBindingIds has no selected entry, so from showLive on, each id
   * here is one higher than its namesake there; for example, showLive is 52 here and 51 there.
   */
  public static final int selected = 51;

  public static final int showLive = 52;

  public static final int showName = 53;

  public static final int sideMenuExpanded = 54;

  public static final int status = 55;

  /**
   * streamIdTile ids follow the same text order: 56 for streamIdTile1 and 57 for streamIdTile11.
   */
  public static final int streamIdTile1 = 56;

  public static final int streamIdTile11 = 57;

  public static final int streamIdTile2 = 58;

  public static final int streamIdTile3 = 59;

  public static final int streamIdTile4 = 60;

  public static final int streamIdTile5 = 61;

  public static final int streamIdTile6 = 62;

  public static final int streamIdTile7 = 63;

  public static final int streamIdTile8 = 64;

  public static final int streamIdTile9 = 65;

  /**
   * Compared character by character, thirdCharacter precedes timeShift (h before i), which
   * precedes title (m before t).
   */
  public static final int thirdCharacter = 66;

  public static final int timeShift = 67;

  public static final int title = 68;

  /**
   * titleTile ids run from 69 to 78 in the same order.
   */
  public static final int titleTile1 = 69;

  public static final int titleTile11 = 70;

  public static final int titleTile2 = 71;

  public static final int titleTile3 = 72;

  public static final int titleTile4 = 73;

  public static final int titleTile5 = 74;

  public static final int titleTile6 = 75;

  public static final int titleTile7 = 76;

  public static final int titleTile8 = 77;

  public static final int titleTile9 = 78;

  /**
   * viewWithFocus ends the list at 79, giving 80 ids in all.
   */
  public static final int viewWithFocus = 79;
}
