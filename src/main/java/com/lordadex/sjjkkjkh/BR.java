/*
 * Integer ids for the data-binding variables used by the app's layouts, numbered from 1 in name
 * order; _all, 0, stands for all properties at once in change notifications.
 */
package com.lordadex.sjjkkjkh;

public class BR {
  public static final int _all = 0;

  public static final int cameraViewModel = 1;

  public static final int compassViewModel = 2;

  public static final int guideViewModel = 3;

  public static final int homeViewModel = 4;

  public static final int mainViewModel = 5;

  public static final int mineViewModel = 6;

  public static final int monitorViewModel = 7;

  public static final int needViewModel = 8;

  public static final int pullViewModel = 9;

  public static final int toolViewModel = 10;

  public static final int tutorialViewModel = 11;
}
