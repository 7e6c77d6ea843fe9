/*
 * Maps the app's sixteen data-bound layouts to their binding classes, so views can be bound by
 * layout resource id. A view enters through a layout id: the id is turned into a small local code,
 * the code picks a switch case, and the case checks the root view's tag before building the
 * binding. The reverse path turns a tag string back into a layout id, and a separate table turns
 * binding property ids into names. All state is static lookup tables filled once during class
 * initialization and only read afterward.
 */
package br.com.fenvitia.jshtv;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.fenvitia.jshtv.databinding.ActivityLiveFullscreenBindingImpl;
import br.com.fenvitia.jshtv.databinding.ActivityMainBindingImpl;
import br.com.fenvitia.jshtv.databinding.ActivityPlayerVodBindingImpl;
import br.com.fenvitia.jshtv.databinding.ActivitySplashScreenBindingImpl;
import br.com.fenvitia.jshtv.databinding.DialogPasswordAdultBindingImpl;
import br.com.fenvitia.jshtv.databinding.DialogUpdateBindingImpl;
import br.com.fenvitia.jshtv.databinding.FragmentKidsBindingImpl;
import br.com.fenvitia.jshtv.databinding.FragmentLiveBindingImpl;
import br.com.fenvitia.jshtv.databinding.FragmentSeriesBindingImpl;
import br.com.fenvitia.jshtv.databinding.FragmentSoapBindingImpl;
import br.com.fenvitia.jshtv.databinding.FragmentVodBindingImpl;
import br.com.fenvitia.jshtv.databinding.ItemChannelListPlayerBindingImpl;
import br.com.fenvitia.jshtv.databinding.ItemEpgListPlayerBindingImpl;
import br.com.fenvitia.jshtv.databinding.ItemMainLiveListBindingImpl;
import br.com.fenvitia.jshtv.databinding.ItemMenuCategoryBindingImpl;
import br.com.fenvitia.jshtv.databinding.ItemMenuPlayerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registered with the data binding library as the mapper for this module; every override answers
 * for the sixteen layouts listed below, and null or 0 tells the caller that this mapper does not
 * know the input.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 to 16 and must stay above zero, because the lookup below returns 0 for
   * an unknown layout and getDataBinder treats anything not above zero as unmapped.
   */
  private static final int LAYOUT_ACTIVITYLIVEFULLSCREEN = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYPLAYERVOD = 3;

  private static final int LAYOUT_ACTIVITYSPLASHSCREEN = 4;

  private static final int LAYOUT_DIALOGPASSWORDADULT = 5;

  private static final int LAYOUT_DIALOGUPDATE = 6;

  private static final int LAYOUT_FRAGMENTKIDS = 7;

  private static final int LAYOUT_FRAGMENTLIVE = 8;

  private static final int LAYOUT_FRAGMENTSERIES = 9;

  private static final int LAYOUT_FRAGMENTSOAP = 10;

  private static final int LAYOUT_FRAGMENTVOD = 11;

  private static final int LAYOUT_ITEMCHANNELLISTPLAYER = 12;

  private static final int LAYOUT_ITEMEPGLISTPLAYER = 13;

  private static final int LAYOUT_ITEMMAINLIVELIST = 14;

  private static final int LAYOUT_ITEMMENUCATEGORY = 15;

  private static final int LAYOUT_ITEMMENUPLAYER = 16;

  /**
   * Keyed by R.layout resource id, valued by the local codes above; the capacity of 16 matches the
   * number of entries, so adding a layout means adding a constant, a put here, a switch case and a
   * tag entry.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Each put pairs one resource id with one local code; a duplicate resource id would silently
    // overwrite the earlier pairing.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_fullscreen, LAYOUT_ACTIVITYLIVEFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_player_vod, LAYOUT_ACTIVITYPLAYERVOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash_screen, LAYOUT_ACTIVITYSPLASHSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_password_adult, LAYOUT_DIALOGPASSWORDADULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_update, LAYOUT_DIALOGUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_kids, LAYOUT_FRAGMENTKIDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live, LAYOUT_FRAGMENTLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_series, LAYOUT_FRAGMENTSERIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_soap, LAYOUT_FRAGMENTSOAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vod, LAYOUT_FRAGMENTVOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel_list_player, LAYOUT_ITEMCHANNELLISTPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_epg_list_player, LAYOUT_ITEMEPGLISTPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_live_list, LAYOUT_ITEMMAINLIVELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_menu_category, LAYOUT_ITEMMENUCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_menu_player, LAYOUT_ITEMMENUPLAYER);
  }

  /**
   * Builds the binding for a single root view, or returns null when the layout id is not one of
   * this module's layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a missing key, so a foreign layout id gives 0 here rather
    // than throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only mapped layouts are checked; for example, an id absent from the table gives 0, skips the
    // whole block and reaches the null return.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be ours, so views of other layouts never
      // need a tag.
      final Object tag = view.getTag();
      // A mapped layout whose root view has no tag fails at once instead of falling through to a
      // null return.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with the one expected string for that layout and either builds
      // the binding or throws; no case falls through.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLIVEFULLSCREEN: {
          // Example: R.layout.fragment_live maps to code 8, so the tag must equal
          // "layout/fragment_live_0" exactly, and equals is called on the literal, so any tag
          // object type is compared without a cast.
          if ("layout/activity_live_fullscreen_0".equals(tag)) {
            return new ActivityLiveFullscreenBindingImpl(component, view);
          }
          // A tag that is present but different, such as one meant for another layout, ends here
          // with the received value in the message.
          throw new IllegalArgumentException("The tag for activity_live_fullscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYERVOD: {
          if ("layout/activity_player_vod_0".equals(tag)) {
            return new ActivityPlayerVodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_player_vod is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASHSCREEN: {
          if ("layout/activity_splash_screen_0".equals(tag)) {
            return new ActivitySplashScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPASSWORDADULT: {
          if ("layout/dialog_password_adult_0".equals(tag)) {
            return new DialogPasswordAdultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_password_adult is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATE: {
          if ("layout/dialog_update_0".equals(tag)) {
            return new DialogUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTKIDS: {
          if ("layout/fragment_kids_0".equals(tag)) {
            return new FragmentKidsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_kids is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVE: {
          if ("layout/fragment_live_0".equals(tag)) {
            return new FragmentLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERIES: {
          if ("layout/fragment_series_0".equals(tag)) {
            return new FragmentSeriesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_series is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSOAP: {
          if ("layout/fragment_soap_0".equals(tag)) {
            return new FragmentSoapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_soap is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOD: {
          if ("layout/fragment_vod_0".equals(tag)) {
            return new FragmentVodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vod is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANNELLISTPLAYER: {
          if ("layout/item_channel_list_player_0".equals(tag)) {
            return new ItemChannelListPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_channel_list_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEPGLISTPLAYER: {
          if ("layout/item_epg_list_player_0".equals(tag)) {
            return new ItemEpgListPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_epg_list_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINLIVELIST: {
          if ("layout/item_main_live_list_0".equals(tag)) {
            return new ItemMainLiveListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_live_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMENUCATEGORY: {
          if ("layout/item_menu_category_0".equals(tag)) {
            return new ItemMenuCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_menu_category is invalid. Received: " + tag);
        }
        // Last case, code 16; a new layout needs its own constant and case added alongside this
        // one.
        case  LAYOUT_ITEMMENUPLAYER: {
          if ("layout/item_menu_player_0".equals(tag)) {
            return new ItemMenuPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_menu_player is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is unmapped, since every switch case above either returns or
    // throws.
    return null;
  }

  /**
   * Array variant for layouts whose root is split over several views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same zero-means-unmapped rule as the single-view method.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; a mapped layout with an untagged first view throws
      // just as in the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw returns null here, including mapped layouts.
    return null;
  }

  /**
   * Reverse of the tag check: turns a tag string into its R.layout resource id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 early, before the map lookup.
    if (tag == null) {
      return 0;
    }
    // Referencing the nested class here first triggers its static block, so the tag table is
    // filled only when this method is first used.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag gives a null Integer, which is mapped to 0 rather than unboxed, so it cannot
    // throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding property id into its name using the table in InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so ids outside 0 to 79 come back as null
    // rather than throwing.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the other mappers the library should also consult, letting layouts this class answers
   * with null be handled elsewhere.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Exactly one dependency, the base adapters mapper, so the list is sized 1.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in its own nested class so the eighty-entry table is built on first use of
   * convertBrIdToString rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 80 matches keys 0 through 79, which are contiguous with no gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(80);
    static {
      // Key 0 is listed first and maps to "_all"; every later key is a bound property name.
      sKeys.put(0, "_all");
      sKeys.put(1, "actualEpg");
      sKeys.put(2, "actualFragment");
      sKeys.put(3, "actualProgramme");
      sKeys.put(4, "actualProgress");
      sKeys.put(5, "authenticationFailed");
      sKeys.put(6, "binding");
      sKeys.put(7, "buffering");
      sKeys.put(8, "categoryChannel");
      sKeys.put(9, "categoryName");
      sKeys.put(10, "channelActualName");
      sKeys.put(11, "channelBarVisible");
      sKeys.put(12, "channelListVisible");
      sKeys.put(13, "channelNum");
      sKeys.put(14, "channelPosition");
      sKeys.put(15, "channelSelector");
      sKeys.put(16, "date");
      sKeys.put(17, "epgDaysVisible");
      sKeys.put(18, "epgTitle");
      sKeys.put(19, "epgVisible");
      sKeys.put(20, "firstCharacter");
      sKeys.put(21, "focusLeft");
      sKeys.put(22, "focused");
      sKeys.put(23, "fourthCharacter");
      sKeys.put(24, "hasFocus");
      sKeys.put(25, "hasTimeshift");
      sKeys.put(26, "icon");
      sKeys.put(27, "iconFocused");
      sKeys.put(28, "iconTile1");
      sKeys.put(29, "iconTile11");
      sKeys.put(30, "iconTile2");
      sKeys.put(31, "iconTile3");
      sKeys.put(32, "iconTile4");
      sKeys.put(33, "iconTile5");
      sKeys.put(34, "iconTile6");
      sKeys.put(35, "iconTile7");
      sKeys.put(36, "iconTile8");
      sKeys.put(37, "iconTile9");
      sKeys.put(38, "iconUrl");
      sKeys.put(39, "listChannelTitle");
      sKeys.put(40, "menuFocus");
      sKeys.put(41, "model");
      sKeys.put(42, "name");
      sKeys.put(43, "nextEpg");
      sKeys.put(44, "playerFullscreen");
      sKeys.put(45, "playerOsdVisible");
      sKeys.put(46, "playing");
      sKeys.put(47, "playingNow");
      sKeys.put(48, "schedule");
      sKeys.put(49, "searchVisible");
      sKeys.put(50, "secondCharacter");
      sKeys.put(51, "selected");
      sKeys.put(52, "showLive");
      sKeys.put(53, "showName");
      sKeys.put(54, "sideMenuExpanded");
      sKeys.put(55, "status");
      sKeys.put(56, "streamIdTile1");
      sKeys.put(57, "streamIdTile11");
      sKeys.put(58, "streamIdTile2");
      sKeys.put(59, "streamIdTile3");
      sKeys.put(60, "streamIdTile4");
      sKeys.put(61, "streamIdTile5");
      sKeys.put(62, "streamIdTile6");
      sKeys.put(63, "streamIdTile7");
      sKeys.put(64, "streamIdTile8");
      sKeys.put(65, "streamIdTile9");
      sKeys.put(66, "thirdCharacter");
      sKeys.put(67, "timeShift");
      sKeys.put(68, "title");
      sKeys.put(69, "titleTile1");
      sKeys.put(70, "titleTile11");
      sKeys.put(71, "titleTile2");
      sKeys.put(72, "titleTile3");
      sKeys.put(73, "titleTile4");
      sKeys.put(74, "titleTile5");
      sKeys.put(75, "titleTile6");
      sKeys.put(76, "titleTile7");
      sKeys.put(77, "titleTile8");
      sKeys.put(78, "titleTile9");
      sKeys.put(79, "viewWithFocus");
    }
  }

  /**
   * Holder for the tag-to-layout table; like InnerBrLookup it is initialized on first access.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap keyed by the exact tag strings checked in getDataBinder; capacity 16 matches its
     * sixteen entries.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);
    static {
      // Each tag here must match character for character the literal in the matching switch case,
      // or getLayoutId and getDataBinder would disagree about the same view.
      sKeys.put("layout/activity_live_fullscreen_0", R.layout.activity_live_fullscreen);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_player_vod_0", R.layout.activity_player_vod);
      sKeys.put("layout/activity_splash_screen_0", R.layout.activity_splash_screen);
      sKeys.put("layout/dialog_password_adult_0", R.layout.dialog_password_adult);
      sKeys.put("layout/dialog_update_0", R.layout.dialog_update);
      sKeys.put("layout/fragment_kids_0", R.layout.fragment_kids);
      sKeys.put("layout/fragment_live_0", R.layout.fragment_live);
      sKeys.put("layout/fragment_series_0", R.layout.fragment_series);
      sKeys.put("layout/fragment_soap_0", R.layout.fragment_soap);
      sKeys.put("layout/fragment_vod_0", R.layout.fragment_vod);
      sKeys.put("layout/item_channel_list_player_0", R.layout.item_channel_list_player);
      sKeys.put("layout/item_epg_list_player_0", R.layout.item_epg_list_player);
      sKeys.put("layout/item_main_live_list_0", R.layout.item_main_live_list);
      sKeys.put("layout/item_menu_category_0", R.layout.item_menu_category);
      sKeys.put("layout/item_menu_player_0", R.layout.item_menu_player);
    }
  }
}
