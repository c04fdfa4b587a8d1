/*
 * Gathers integer constants under one public static final nested class per resource kind, so
 * callers name a value by kind and field, as in R2.id.title, which is 832. There are no methods
 * and no mutable state. Each field is a public static final int set from a literal, which makes it
 * a compile-time constant: javac copies the number into each class that reads it, and the field
 * may appear in annotation element values and switch case labels. The twelve nested classes own
 * adjacent bands that do not overlap and that ascend in alphabetical order of the class names,
 * from anim at 1 up to styleable at 1723, although the classes are declared in the reverse order.
 */
package com.velnefen.base_frame;

/**
 * <p>
 * 包含所有静态资源id的类
 */

public final class R2 {
    /**
     * Holds the top band of the file: the lowest value is ActionBar_background at 1287, one above
     * the last style value of 1286, and the highest is ViewStubCompat_android_layout at 1723.
     * Inside a run of fields that share a prefix, the values rise by one per line. The runs,
     * however, are not always declared in value order, so read each field's own literal and do not
     * infer it from the line above or below. A class compiled against this one holds the inlined
     * number, so it keeps an old value until that class is recompiled.
     */
    public static final class styleable {

        /**
         * This field is declared first but holds 1316, the number right after
         * ActionBar_titleTextStyle at 1315 further down. The ActionBar_ run takes 1287 to 1315
         * first, and this longer-named prefix follows it. The same pattern appears for
         * FontFamilyFont, GradientColorItem, LinearLayoutCompat_Layout, PopupWindowBackgroundState
         * and StateListDrawableItem.
         */
        public static final int ActionBarLayout_android_layout_gravity = 1316;

        /**
         * Opens the ActionBar_ run: 29 fields from 1287 to 1315, rising by one per line in
         * declaration order, so the position of a field in the run plus 1287 gives its value. For
         * example, ActionBar_height is the fifteenth field, which gives 1287 + 14 = 1300.
         */
        public static final int ActionBar_background = 1287;

        public static final int ActionBar_backgroundSplit = 1288;

        public static final int ActionBar_backgroundStacked = 1289;

        public static final int ActionBar_contentInsetEnd = 1290;

        public static final int ActionBar_contentInsetEndWithActions = 1291;

        public static final int ActionBar_contentInsetLeft = 1292;

        public static final int ActionBar_contentInsetRight = 1293;

        public static final int ActionBar_contentInsetStart = 1294;

        public static final int ActionBar_contentInsetStartWithNavigation = 1295;

        public static final int ActionBar_customNavigationLayout = 1296;

        public static final int ActionBar_displayOptions = 1297;

        public static final int ActionBar_divider = 1298;

        public static final int ActionBar_elevation = 1299;

        public static final int ActionBar_height = 1300;

        public static final int ActionBar_hideOnContentScroll = 1301;

        public static final int ActionBar_homeAsUpIndicator = 1302;

        public static final int ActionBar_homeLayout = 1303;

        public static final int ActionBar_icon = 1304;

        public static final int ActionBar_indeterminateProgressStyle = 1305;

        public static final int ActionBar_itemPadding = 1306;

        public static final int ActionBar_logo = 1307;

        public static final int ActionBar_navigationMode = 1308;

        public static final int ActionBar_popupTheme = 1309;

        public static final int ActionBar_progressBarPadding = 1310;

        public static final int ActionBar_progressBarStyle = 1311;

        public static final int ActionBar_subtitle = 1312;

        public static final int ActionBar_subtitleTextStyle = 1313;

        public static final int ActionBar_title = 1314;

        public static final int ActionBar_titleTextStyle = 1315;

        /**
         * Holds 1317, one above ActionBarLayout_android_layout_gravity (1316). The sequence picks
         * up here after the out-of-place field at the top of the class rather than after
         * ActionBar_titleTextStyle.
         */
        public static final int ActionMenuItemView_android_minWidth = 1317;

        /**
         * The ActionMode_ run covers 1318 to 1323. Its height, subtitleTextStyle and
         * titleTextStyle share suffixes with ActionBar_ fields but have values of their own: for
         * example, ActionMode_height is 1321 and ActionBar_height is 1300.
         */
        public static final int ActionMode_background = 1318;

        public static final int ActionMode_backgroundSplit = 1319;

        public static final int ActionMode_closeItemLayout = 1320;

        public static final int ActionMode_height = 1321;

        public static final int ActionMode_subtitleTextStyle = 1322;

        public static final int ActionMode_titleTextStyle = 1323;

        /**
         * ActivityChooserView_ takes 1324 and 1325. The AlertDialog_ run that follows continues
         * without a gap at 1326.
         */
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 1324;

        public static final int ActivityChooserView_initialActivityCount = 1325;

        /**
         * AlertDialog_ runs from 1326 to 1333. Its android_-prefixed field sorts ahead of
         * buttonIconDimen because 'a' comes before 'b', which is why it holds the run's first
         * number.
         */
        public static final int AlertDialog_android_layout = 1326;

        public static final int AlertDialog_buttonIconDimen = 1327;

        public static final int AlertDialog_buttonPanelSideLayout = 1328;

        public static final int AlertDialog_listItemLayout = 1329;

        public static final int AlertDialog_listLayout = 1330;

        public static final int AlertDialog_multiChoiceItemLayout = 1331;

        public static final int AlertDialog_showTitle = 1332;

        public static final int AlertDialog_singleChoiceItemLayout = 1333;

        /**
         * The three AnimatedStateListDrawable groups (Compat, Item, Transition) fill 1334 to 1345
         * in the same order in which they are declared, so here the declaration order and the
         * value order agree. AnimatedStateListDrawableCompat_android_constantSize (1334) and
         * StateListDrawable_android_constantSize (1646) are separate constants despite the shared
         * suffix.
         */
        public static final int AnimatedStateListDrawableCompat_android_constantSize = 1334;

        public static final int AnimatedStateListDrawableCompat_android_dither = 1335;

        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 1336;

        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 1337;

        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 1338;

        public static final int AnimatedStateListDrawableCompat_android_visible = 1339;

        public static final int AnimatedStateListDrawableItem_android_drawable = 1340;

        public static final int AnimatedStateListDrawableItem_android_id = 1341;

        public static final int AnimatedStateListDrawableTransition_android_drawable = 1342;

        public static final int AnimatedStateListDrawableTransition_android_fromId = 1343;

        public static final int AnimatedStateListDrawableTransition_android_reversible = 1344;

        public static final int AnimatedStateListDrawableTransition_android_toId = 1345;

        /**
         * AppCompatImageView_ takes 1346 to 1349, and AppCompatSeekBar_ goes straight on from 1350
         * to 1353.
         */
        public static final int AppCompatImageView_android_src = 1346;

        public static final int AppCompatImageView_srcCompat = 1347;

        public static final int AppCompatImageView_tint = 1348;

        public static final int AppCompatImageView_tintMode = 1349;

        public static final int AppCompatSeekBar_android_thumb = 1350;

        public static final int AppCompatSeekBar_tickMark = 1351;

        public static final int AppCompatSeekBar_tickMarkTint = 1352;

        public static final int AppCompatSeekBar_tickMarkTintMode = 1353;

        /**
         * AppCompatTextHelper_ covers 1354 to 1360. Its last field, android_textAppearance (1360),
         * sits next to AppCompatTextView_android_textAppearance (1361), but the two are distinct
         * constants one apart, so swapping them compiles yet points at a different entry.
         */
        public static final int AppCompatTextHelper_android_drawableBottom = 1354;

        public static final int AppCompatTextHelper_android_drawableEnd = 1355;

        public static final int AppCompatTextHelper_android_drawableLeft = 1356;

        public static final int AppCompatTextHelper_android_drawableRight = 1357;

        public static final int AppCompatTextHelper_android_drawableStart = 1358;

        public static final int AppCompatTextHelper_android_drawableTop = 1359;

        public static final int AppCompatTextHelper_android_textAppearance = 1360;

        /**
         * Starts the AppCompatTextView_ run at 1361 and ends it at 1381. The android_ field comes
         * first because "android" sorts before "autoSize" at the second letter ('n' before 'u').
         */
        public static final int AppCompatTextView_android_textAppearance = 1361;

        /**
         * The five autoSize fields take 1362 to 1366 in name order: Max, Min, Preset, Step, Text.
         */
        public static final int AppCompatTextView_autoSizeMaxTextSize = 1362;

        public static final int AppCompatTextView_autoSizeMinTextSize = 1363;

        public static final int AppCompatTextView_autoSizePresetSizes = 1364;

        public static final int AppCompatTextView_autoSizeStepGranularity = 1365;

        public static final int AppCompatTextView_autoSizeTextType = 1366;

        /**
         * The drawable*Compat fields and the two tint fields share 1367 to 1374 in name order,
         * which puts drawableTint (1372) and drawableTintMode (1373) between drawableStartCompat
         * (1371) and drawableTopCompat (1374), since "Ti" sorts before "To".
         */
        public static final int AppCompatTextView_drawableBottomCompat = 1367;

        public static final int AppCompatTextView_drawableEndCompat = 1368;

        public static final int AppCompatTextView_drawableLeftCompat = 1369;

        public static final int AppCompatTextView_drawableRightCompat = 1370;

        public static final int AppCompatTextView_drawableStartCompat = 1371;

        public static final int AppCompatTextView_drawableTint = 1372;

        public static final int AppCompatTextView_drawableTintMode = 1373;

        public static final int AppCompatTextView_drawableTopCompat = 1374;

        public static final int AppCompatTextView_firstBaselineToTopHeight = 1375;

        public static final int AppCompatTextView_fontFamily = 1376;

        public static final int AppCompatTextView_fontVariationSettings = 1377;

        public static final int AppCompatTextView_lastBaselineToBottomHeight = 1378;

        public static final int AppCompatTextView_lineHeight = 1379;

        public static final int AppCompatTextView_textAllCaps = 1380;

        public static final int AppCompatTextView_textLocale = 1381;

        /**
         * Begins the largest run in the class: AppCompatTheme_ has 125 fields from 1382 to 1506,
         * one per line, so the last value equals 1382 + 124.
         */
        public static final int AppCompatTheme_actionBarDivider = 1382;

        public static final int AppCompatTheme_actionBarItemBackground = 1383;

        public static final int AppCompatTheme_actionBarPopupTheme = 1384;

        public static final int AppCompatTheme_actionBarSize = 1385;

        public static final int AppCompatTheme_actionBarSplitStyle = 1386;

        public static final int AppCompatTheme_actionBarStyle = 1387;

        public static final int AppCompatTheme_actionBarTabBarStyle = 1388;

        public static final int AppCompatTheme_actionBarTabStyle = 1389;

        public static final int AppCompatTheme_actionBarTabTextStyle = 1390;

        public static final int AppCompatTheme_actionBarTheme = 1391;

        public static final int AppCompatTheme_actionBarWidgetTheme = 1392;

        public static final int AppCompatTheme_actionButtonStyle = 1393;

        public static final int AppCompatTheme_actionDropDownStyle = 1394;

        public static final int AppCompatTheme_actionMenuTextAppearance = 1395;

        public static final int AppCompatTheme_actionMenuTextColor = 1396;

        public static final int AppCompatTheme_actionModeBackground = 1397;

        public static final int AppCompatTheme_actionModeCloseButtonStyle = 1398;

        public static final int AppCompatTheme_actionModeCloseDrawable = 1399;

        public static final int AppCompatTheme_actionModeCopyDrawable = 1400;

        public static final int AppCompatTheme_actionModeCutDrawable = 1401;

        public static final int AppCompatTheme_actionModeFindDrawable = 1402;

        public static final int AppCompatTheme_actionModePasteDrawable = 1403;

        public static final int AppCompatTheme_actionModePopupWindowStyle = 1404;

        public static final int AppCompatTheme_actionModeSelectAllDrawable = 1405;

        public static final int AppCompatTheme_actionModeShareDrawable = 1406;

        public static final int AppCompatTheme_actionModeSplitBackground = 1407;

        public static final int AppCompatTheme_actionModeStyle = 1408;

        public static final int AppCompatTheme_actionModeWebSearchDrawable = 1409;

        public static final int AppCompatTheme_actionOverflowButtonStyle = 1410;

        public static final int AppCompatTheme_actionOverflowMenuStyle = 1411;

        public static final int AppCompatTheme_activityChooserViewStyle = 1412;

        public static final int AppCompatTheme_alertDialogButtonGroupStyle = 1413;

        public static final int AppCompatTheme_alertDialogCenterButtons = 1414;

        public static final int AppCompatTheme_alertDialogStyle = 1415;

        public static final int AppCompatTheme_alertDialogTheme = 1416;

        /**
         * The two android_ fields sit in the middle of the run rather than at its start:
         * alertDialogTheme (1416), then android_windowAnimationStyle (1417),
         * android_windowIsFloating (1418) and autoCompleteTextViewStyle (1419). The order follows
         * the third letter of each name, 'e' in alertDialog, 'd' in android and 't' in auto.
         */
        public static final int AppCompatTheme_android_windowAnimationStyle = 1417;

        public static final int AppCompatTheme_android_windowIsFloating = 1418;

        public static final int AppCompatTheme_autoCompleteTextViewStyle = 1419;

        public static final int AppCompatTheme_borderlessButtonStyle = 1420;

        public static final int AppCompatTheme_buttonBarButtonStyle = 1421;

        public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 1422;

        public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 1423;

        public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 1424;

        public static final int AppCompatTheme_buttonBarStyle = 1425;

        public static final int AppCompatTheme_buttonStyle = 1426;

        public static final int AppCompatTheme_buttonStyleSmall = 1427;

        public static final int AppCompatTheme_checkboxStyle = 1428;

        public static final int AppCompatTheme_checkedTextViewStyle = 1429;

        /**
         * The color fields take ten consecutive values from 1430 (colorAccent) to 1439
         * (colorSwitchThumbNormal); colorPrimary is 1437 and colorPrimaryDark 1438.
         */
        public static final int AppCompatTheme_colorAccent = 1430;

        public static final int AppCompatTheme_colorBackgroundFloating = 1431;

        public static final int AppCompatTheme_colorButtonNormal = 1432;

        public static final int AppCompatTheme_colorControlActivated = 1433;

        public static final int AppCompatTheme_colorControlHighlight = 1434;

        public static final int AppCompatTheme_colorControlNormal = 1435;

        public static final int AppCompatTheme_colorError = 1436;

        public static final int AppCompatTheme_colorPrimary = 1437;

        public static final int AppCompatTheme_colorPrimaryDark = 1438;

        public static final int AppCompatTheme_colorSwitchThumbNormal = 1439;

        public static final int AppCompatTheme_controlBackground = 1440;

        public static final int AppCompatTheme_dialogCornerRadius = 1441;

        public static final int AppCompatTheme_dialogPreferredPadding = 1442;

        public static final int AppCompatTheme_dialogTheme = 1443;

        public static final int AppCompatTheme_dividerHorizontal = 1444;

        public static final int AppCompatTheme_dividerVertical = 1445;

        public static final int AppCompatTheme_dropDownListViewStyle = 1446;

        public static final int AppCompatTheme_dropdownListPreferredItemHeight = 1447;

        public static final int AppCompatTheme_editTextBackground = 1448;

        public static final int AppCompatTheme_editTextColor = 1449;

        public static final int AppCompatTheme_editTextStyle = 1450;

        public static final int AppCompatTheme_homeAsUpIndicator = 1451;

        public static final int AppCompatTheme_imageButtonStyle = 1452;

        public static final int AppCompatTheme_listChoiceBackgroundIndicator = 1453;

        public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 1454;

        public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 1455;

        public static final int AppCompatTheme_listDividerAlertDialog = 1456;

        public static final int AppCompatTheme_listMenuViewStyle = 1457;

        public static final int AppCompatTheme_listPopupWindowStyle = 1458;

        /**
         * The base name comes before its extensions: listPreferredItemHeight is 1459, Large 1460
         * and Small 1461, then the four padding fields run End 1462, Left 1463, Right 1464 and
         * Start 1465.
         */
        public static final int AppCompatTheme_listPreferredItemHeight = 1459;

        public static final int AppCompatTheme_listPreferredItemHeightLarge = 1460;

        public static final int AppCompatTheme_listPreferredItemHeightSmall = 1461;

        public static final int AppCompatTheme_listPreferredItemPaddingEnd = 1462;

        public static final int AppCompatTheme_listPreferredItemPaddingLeft = 1463;

        public static final int AppCompatTheme_listPreferredItemPaddingRight = 1464;

        public static final int AppCompatTheme_listPreferredItemPaddingStart = 1465;

        public static final int AppCompatTheme_panelBackground = 1466;

        public static final int AppCompatTheme_panelMenuListTheme = 1467;

        public static final int AppCompatTheme_panelMenuListWidth = 1468;

        public static final int AppCompatTheme_popupMenuStyle = 1469;

        public static final int AppCompatTheme_popupWindowStyle = 1470;

        public static final int AppCompatTheme_radioButtonStyle = 1471;

        public static final int AppCompatTheme_ratingBarStyle = 1472;

        public static final int AppCompatTheme_ratingBarStyleIndicator = 1473;

        public static final int AppCompatTheme_ratingBarStyleSmall = 1474;

        public static final int AppCompatTheme_searchViewStyle = 1475;

        public static final int AppCompatTheme_seekBarStyle = 1476;

        public static final int AppCompatTheme_selectableItemBackground = 1477;

        public static final int AppCompatTheme_selectableItemBackgroundBorderless = 1478;

        public static final int AppCompatTheme_spinnerDropDownItemStyle = 1479;

        public static final int AppCompatTheme_spinnerStyle = 1480;

        public static final int AppCompatTheme_switchStyle = 1481;

        public static final int AppCompatTheme_textAppearanceLargePopupMenu = 1482;

        public static final int AppCompatTheme_textAppearanceListItem = 1483;

        public static final int AppCompatTheme_textAppearanceListItemSecondary = 1484;

        public static final int AppCompatTheme_textAppearanceListItemSmall = 1485;

        public static final int AppCompatTheme_textAppearancePopupMenuHeader = 1486;

        public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 1487;

        public static final int AppCompatTheme_textAppearanceSearchResultTitle = 1488;

        public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 1489;

        public static final int AppCompatTheme_textColorAlertDialogListItem = 1490;

        public static final int AppCompatTheme_textColorSearchUrl = 1491;

        public static final int AppCompatTheme_toolbarNavigationButtonStyle = 1492;

        public static final int AppCompatTheme_toolbarStyle = 1493;

        public static final int AppCompatTheme_tooltipForegroundColor = 1494;

        public static final int AppCompatTheme_tooltipFrameBackground = 1495;

        public static final int AppCompatTheme_viewInflaterClass = 1496;

        public static final int AppCompatTheme_windowActionBar = 1497;

        public static final int AppCompatTheme_windowActionBarOverlay = 1498;

        public static final int AppCompatTheme_windowActionModeOverlay = 1499;

        /**
         * The window size fields close the AppCompatTheme_ run: the four windowFixed fields are
         * 1500 to 1503, the two windowMinWidth fields 1504 and 1505, and windowNoTitle takes the
         * run's last value, 1506.
         */
        public static final int AppCompatTheme_windowFixedHeightMajor = 1500;

        public static final int AppCompatTheme_windowFixedHeightMinor = 1501;

        public static final int AppCompatTheme_windowFixedWidthMajor = 1502;

        public static final int AppCompatTheme_windowFixedWidthMinor = 1503;

        public static final int AppCompatTheme_windowMinWidthMajor = 1504;

        public static final int AppCompatTheme_windowMinWidthMinor = 1505;

        public static final int AppCompatTheme_windowNoTitle = 1506;

        /**
         * ButtonBarLayout_allowStacking is a single-field group at 1507. It sits between
         * AppCompatTheme_windowNoTitle (1506) and the ColorStateListItem_ run, which starts at
         * 1508.
         */
        public static final int ButtonBarLayout_allowStacking = 1507;

        /**
         * ColorStateListItem_alpha (1508) comes before ColorStateListItem_android_alpha (1509)
         * because "al" sorts before "an". The two fields name different entries even though both
         * end in alpha.
         */
        public static final int ColorStateListItem_alpha = 1508;

        public static final int ColorStateListItem_android_alpha = 1509;

        public static final int ColorStateListItem_android_color = 1510;

        /**
         * CompoundButton_ takes 1511 to 1514, and DrawerArrowToggle_ follows from 1515 to 1522.
         * The next value, 1523, belongs to FontFamily_fontProviderAuthority further down, not to
         * the FontFamilyFont_ fields declared first.
         */
        public static final int CompoundButton_android_button = 1511;

        public static final int CompoundButton_buttonCompat = 1512;

        public static final int CompoundButton_buttonTint = 1513;

        public static final int CompoundButton_buttonTintMode = 1514;

        public static final int DrawerArrowToggle_arrowHeadLength = 1515;

        public static final int DrawerArrowToggle_arrowShaftLength = 1516;

        public static final int DrawerArrowToggle_barLength = 1517;

        public static final int DrawerArrowToggle_color = 1518;

        public static final int DrawerArrowToggle_drawableSize = 1519;

        public static final int DrawerArrowToggle_gapBetweenBars = 1520;

        public static final int DrawerArrowToggle_spinBars = 1521;

        public static final int DrawerArrowToggle_thickness = 1522;

        /**
         * The FontFamilyFont_ run is declared ahead of FontFamily_ but holds the higher numbers,
         * 1529 to 1538. Its five android_-prefixed fields (1529 to 1533) and five unprefixed twins
         * (1534 to 1538) pair up five apart, for example android_fontWeight at 1532 against
         * fontWeight at 1537.
         */
        public static final int FontFamilyFont_android_font = 1529;

        public static final int FontFamilyFont_android_fontStyle = 1530;

        public static final int FontFamilyFont_android_fontVariationSettings = 1531;

        public static final int FontFamilyFont_android_fontWeight = 1532;

        public static final int FontFamilyFont_android_ttcIndex = 1533;

        public static final int FontFamilyFont_font = 1534;

        public static final int FontFamilyFont_fontStyle = 1535;

        public static final int FontFamilyFont_fontVariationSettings = 1536;

        public static final int FontFamilyFont_fontWeight = 1537;

        public static final int FontFamilyFont_ttcIndex = 1538;

        /**
         * FontFamily_ holds 1523 to 1528, the six values between DrawerArrowToggle_thickness
         * (1522) and FontFamilyFont_android_font (1529), even though it is declared after the
         * FontFamilyFont_ fields.
         */
        public static final int FontFamily_fontProviderAuthority = 1523;

        public static final int FontFamily_fontProviderCerts = 1524;

        public static final int FontFamily_fontProviderFetchStrategy = 1525;

        public static final int FontFamily_fontProviderFetchTimeout = 1526;

        public static final int FontFamily_fontProviderPackage = 1527;

        public static final int FontFamily_fontProviderQuery = 1528;

        /**
         * The two GradientColorItem_ fields are declared first but hold 1551 and 1552, after
         * GradientColor_android_type (1550). GradientColorItem_android_color and
         * GradientColor_android_centerColor (1539) are unrelated numbers.
         */
        public static final int GradientColorItem_android_color = 1551;

        public static final int GradientColorItem_android_offset = 1552;

        /**
         * GradientColor_ covers 1539 to 1550, twelve fields in name order from centerColor to
         * type.
         */
        public static final int GradientColor_android_centerColor = 1539;

        public static final int GradientColor_android_centerX = 1540;

        public static final int GradientColor_android_centerY = 1541;

        public static final int GradientColor_android_endColor = 1542;

        public static final int GradientColor_android_endX = 1543;

        public static final int GradientColor_android_endY = 1544;

        public static final int GradientColor_android_gradientRadius = 1545;

        public static final int GradientColor_android_startColor = 1546;

        public static final int GradientColor_android_startX = 1547;

        public static final int GradientColor_android_startY = 1548;

        public static final int GradientColor_android_tileMode = 1549;

        public static final int GradientColor_android_type = 1550;

        /**
         * The four LinearLayoutCompat_Layout_ fields are declared ahead of the plain
         * LinearLayoutCompat_ fields, yet hold 1562 to 1565, right after
         * LinearLayoutCompat_showDividers (1561). Each of their names also repeats "layout" inside
         * the field name, which does not link them to the layout nested class.
         */
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 1562;

        public static final int LinearLayoutCompat_Layout_android_layout_height = 1563;

        public static final int LinearLayoutCompat_Layout_android_layout_weight = 1564;

        public static final int LinearLayoutCompat_Layout_android_layout_width = 1565;

        /**
         * The plain LinearLayoutCompat_ run takes 1553 to 1561: first the five android_ fields,
         * then divider, dividerPadding, measureWithLargestChild and showDividers.
         */
        public static final int LinearLayoutCompat_android_baselineAligned = 1553;

        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 1554;

        public static final int LinearLayoutCompat_android_gravity = 1555;

        public static final int LinearLayoutCompat_android_orientation = 1556;

        public static final int LinearLayoutCompat_android_weightSum = 1557;

        public static final int LinearLayoutCompat_divider = 1558;

        public static final int LinearLayoutCompat_dividerPadding = 1559;

        public static final int LinearLayoutCompat_measureWithLargestChild = 1560;

        public static final int LinearLayoutCompat_showDividers = 1561;

        /**
         * ListPopupWindow_ holds 1566 and 1567, continuing directly after
         * LinearLayoutCompat_Layout_android_layout_width (1565), and MenuGroup_ follows from 1568
         * to 1573.
         */
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 1566;

        public static final int ListPopupWindow_android_dropDownVerticalOffset = 1567;

        public static final int MenuGroup_android_checkableBehavior = 1568;

        public static final int MenuGroup_android_enabled = 1569;

        public static final int MenuGroup_android_id = 1570;

        public static final int MenuGroup_android_menuCategory = 1571;

        public static final int MenuGroup_android_orderInCategory = 1572;

        public static final int MenuGroup_android_visible = 1573;

        /**
         * MenuItem_ has 23 fields from 1574 to 1596. alphabeticModifiers (1577) comes before the
         * android_ fields starting at android_alphabeticShortcut (1578) because 'l' sorts before
         * 'n'. The later unprefixed fields contentDescription through tooltipText take 1591 to
         * 1596.
         */
        public static final int MenuItem_actionLayout = 1574;

        public static final int MenuItem_actionProviderClass = 1575;

        public static final int MenuItem_actionViewClass = 1576;

        public static final int MenuItem_alphabeticModifiers = 1577;

        public static final int MenuItem_android_alphabeticShortcut = 1578;

        public static final int MenuItem_android_checkable = 1579;

        public static final int MenuItem_android_checked = 1580;

        public static final int MenuItem_android_enabled = 1581;

        public static final int MenuItem_android_icon = 1582;

        public static final int MenuItem_android_id = 1583;

        public static final int MenuItem_android_menuCategory = 1584;

        public static final int MenuItem_android_numericShortcut = 1585;

        public static final int MenuItem_android_onClick = 1586;

        public static final int MenuItem_android_orderInCategory = 1587;

        public static final int MenuItem_android_title = 1588;

        public static final int MenuItem_android_titleCondensed = 1589;

        public static final int MenuItem_android_visible = 1590;

        public static final int MenuItem_contentDescription = 1591;

        public static final int MenuItem_iconTint = 1592;

        public static final int MenuItem_iconTintMode = 1593;

        public static final int MenuItem_numericModifiers = 1594;

        public static final int MenuItem_showAsAction = 1595;

        public static final int MenuItem_tooltipText = 1596;

        /**
         * MenuView_ takes 1597 to 1605. Its first seven fields are android_-prefixed, and
         * preserveIconSpacing and subMenuArrow end the run.
         */
        public static final int MenuView_android_headerBackground = 1597;

        public static final int MenuView_android_horizontalDivider = 1598;

        public static final int MenuView_android_itemBackground = 1599;

        public static final int MenuView_android_itemIconDisabledAlpha = 1600;

        public static final int MenuView_android_itemTextAppearance = 1601;

        public static final int MenuView_android_verticalDivider = 1602;

        public static final int MenuView_android_windowAnimationStyle = 1603;

        public static final int MenuView_preserveIconSpacing = 1604;

        public static final int MenuView_subMenuArrow = 1605;

        /**
         * Declared before the PopupWindow_ fields, this single field holds 1609, one above
         * PopupWindow_overlapAnchor (1608). That is the same arrangement as ActionBarLayout at the
         * top of the class.
         */
        public static final int PopupWindowBackgroundState_state_above_anchor = 1609;

        /**
         * PopupWindow_ takes 1606 to 1608 in name order, so the android_-prefixed fields come
         * before overlapAnchor.
         */
        public static final int PopupWindow_android_popupAnimationStyle = 1606;

        public static final int PopupWindow_android_popupBackground = 1607;

        public static final int PopupWindow_overlapAnchor = 1608;

        /**
         * RecycleListView_ (1610, 1611) comes before RecyclerView_ (1612 onward) because
         * "RecycleL" sorts before "Recycler", with 'L' before 'r'. The two groups share no values
         * despite the near-identical names.
         */
        public static final int RecycleListView_paddingBottomNoButtons = 1610;

        public static final int RecycleListView_paddingTopNoTitle = 1611;

        /**
         * RecyclerView_ covers 1612 to 1623: three android_ fields, four fastScroll drawables,
         * then layoutManager, reverseLayout, spanCount and stackFromEnd.
         */
        public static final int RecyclerView_android_clipToPadding = 1612;

        public static final int RecyclerView_android_descendantFocusability = 1613;

        public static final int RecyclerView_android_orientation = 1614;

        public static final int RecyclerView_fastScrollEnabled = 1615;

        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 1616;

        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 1617;

        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 1618;

        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 1619;

        public static final int RecyclerView_layoutManager = 1620;

        public static final int RecyclerView_reverseLayout = 1621;

        public static final int RecyclerView_spanCount = 1622;

        public static final int RecyclerView_stackFromEnd = 1623;

        /**
         * SearchView_ runs from 1624 to 1640, four android_ fields and then thirteen unprefixed
         * ones ending with voiceIcon.
         */
        public static final int SearchView_android_focusable = 1624;

        public static final int SearchView_android_imeOptions = 1625;

        public static final int SearchView_android_inputType = 1626;

        public static final int SearchView_android_maxWidth = 1627;

        public static final int SearchView_closeIcon = 1628;

        public static final int SearchView_commitIcon = 1629;

        public static final int SearchView_defaultQueryHint = 1630;

        public static final int SearchView_goIcon = 1631;

        public static final int SearchView_iconifiedByDefault = 1632;

        public static final int SearchView_layout = 1633;

        public static final int SearchView_queryBackground = 1634;

        public static final int SearchView_queryHint = 1635;

        public static final int SearchView_searchHintIcon = 1636;

        public static final int SearchView_searchIcon = 1637;

        public static final int SearchView_submitBackground = 1638;

        public static final int SearchView_suggestionRowLayout = 1639;

        public static final int SearchView_voiceIcon = 1640;

        /**
         * Spinner_ holds 1641 to 1645. Spinner_popupTheme (1645), ActionBar_popupTheme (1309) and
         * Toolbar_popupTheme (1700) share a suffix but are three separate constants.
         */
        public static final int Spinner_android_dropDownWidth = 1641;

        public static final int Spinner_android_entries = 1642;

        public static final int Spinner_android_popupBackground = 1643;

        public static final int Spinner_android_prompt = 1644;

        public static final int Spinner_popupTheme = 1645;

        /**
         * Declared ahead of the StateListDrawable_ fields, this field holds 1652, the number after
         * StateListDrawable_android_visible (1651).
         */
        public static final int StateListDrawableItem_android_drawable = 1652;

        /**
         * StateListDrawable_ takes 1646 to 1651 with the same six suffixes as
         * AnimatedStateListDrawableCompat_ (1334 to 1339). The two runs are 312 apart at each
         * position.
         */
        public static final int StateListDrawable_android_constantSize = 1646;

        public static final int StateListDrawable_android_dither = 1647;

        public static final int StateListDrawable_android_enterFadeDuration = 1648;

        public static final int StateListDrawable_android_exitFadeDuration = 1649;

        public static final int StateListDrawable_android_variablePadding = 1650;

        public static final int StateListDrawable_android_visible = 1651;

        /**
         * SwitchCompat_ covers 1653 to 1666 and resumes right after
         * StateListDrawableItem_android_drawable (1652). track (1664) precedes trackTint (1665)
         * and trackTintMode (1666), the same base-name-first ordering seen elsewhere.
         */
        public static final int SwitchCompat_android_textOff = 1653;

        public static final int SwitchCompat_android_textOn = 1654;

        public static final int SwitchCompat_android_thumb = 1655;

        public static final int SwitchCompat_showText = 1656;

        public static final int SwitchCompat_splitTrack = 1657;

        public static final int SwitchCompat_switchMinWidth = 1658;

        public static final int SwitchCompat_switchPadding = 1659;

        public static final int SwitchCompat_switchTextAppearance = 1660;

        public static final int SwitchCompat_thumbTextPadding = 1661;

        public static final int SwitchCompat_thumbTint = 1662;

        public static final int SwitchCompat_thumbTintMode = 1663;

        public static final int SwitchCompat_track = 1664;

        public static final int SwitchCompat_trackTint = 1665;

        public static final int SwitchCompat_trackTintMode = 1666;

        /**
         * TextAppearance_ runs from 1667 to 1682. TextAppearance_android_fontFamily (1667) and
         * TextAppearance_fontFamily (1679) are two distinct fields, as are
         * TextAppearance_android_textColor and the AppCompatTextView_ or Toolbar_ color fields.
         */
        public static final int TextAppearance_android_fontFamily = 1667;

        public static final int TextAppearance_android_shadowColor = 1668;

        public static final int TextAppearance_android_shadowDx = 1669;

        public static final int TextAppearance_android_shadowDy = 1670;

        public static final int TextAppearance_android_shadowRadius = 1671;

        public static final int TextAppearance_android_textColor = 1672;

        public static final int TextAppearance_android_textColorHint = 1673;

        public static final int TextAppearance_android_textColorLink = 1674;

        public static final int TextAppearance_android_textFontWeight = 1675;

        public static final int TextAppearance_android_textSize = 1676;

        public static final int TextAppearance_android_textStyle = 1677;

        public static final int TextAppearance_android_typeface = 1678;

        public static final int TextAppearance_fontFamily = 1679;

        public static final int TextAppearance_fontVariationSettings = 1680;

        public static final int TextAppearance_textAllCaps = 1681;

        public static final int TextAppearance_textLocale = 1682;

        /**
         * Toolbar_ is 30 fields from 1683 to 1712, starting with the two android_ fields and
         * ending with titleTextColor.
         */
        public static final int Toolbar_android_gravity = 1683;

        public static final int Toolbar_android_minHeight = 1684;

        public static final int Toolbar_buttonGravity = 1685;

        public static final int Toolbar_collapseContentDescription = 1686;

        public static final int Toolbar_collapseIcon = 1687;

        public static final int Toolbar_contentInsetEnd = 1688;

        public static final int Toolbar_contentInsetEndWithActions = 1689;

        public static final int Toolbar_contentInsetLeft = 1690;

        public static final int Toolbar_contentInsetRight = 1691;

        public static final int Toolbar_contentInsetStart = 1692;

        public static final int Toolbar_contentInsetStartWithNavigation = 1693;

        public static final int Toolbar_logo = 1694;

        public static final int Toolbar_logoDescription = 1695;

        public static final int Toolbar_maxButtonHeight = 1696;

        public static final int Toolbar_menu = 1697;

        public static final int Toolbar_navigationContentDescription = 1698;

        public static final int Toolbar_navigationIcon = 1699;

        public static final int Toolbar_popupTheme = 1700;

        public static final int Toolbar_subtitle = 1701;

        public static final int Toolbar_subtitleTextAppearance = 1702;

        public static final int Toolbar_subtitleTextColor = 1703;

        public static final int Toolbar_title = 1704;

        public static final int Toolbar_titleMargin = 1705;

        public static final int Toolbar_titleMarginBottom = 1706;

        public static final int Toolbar_titleMarginEnd = 1707;

        public static final int Toolbar_titleMarginStart = 1708;

        public static final int Toolbar_titleMarginTop = 1709;

        /**
         * titleMargins (1710) sorts after titleMarginTop (1709), because the upper-case 'T' of Top
         * comes before the lower-case 's' of Margins, so adding a field between them shifts
         * neither neighbour's literal.
         */
        public static final int Toolbar_titleMargins = 1710;

        public static final int Toolbar_titleTextAppearance = 1711;

        public static final int Toolbar_titleTextColor = 1712;

        /**
         * The View_ run (1713 to 1717) is declared ahead of ViewBackgroundHelper_ and also holds
         * the lower numbers, so for this family the declaration order matches the value order,
         * unlike the ActionBarLayout or FontFamilyFont cases. View_paddingEnd (1715) is unrelated
         * to the attr class's paddingEnd (218).
         */
        public static final int View_android_focusable = 1713;

        public static final int View_android_theme = 1714;

        public static final int View_paddingEnd = 1715;

        public static final int View_paddingStart = 1716;

        public static final int View_theme = 1717;

        /**
         * ViewBackgroundHelper_ holds 1718 to 1720 and sits between View_theme (1717) and the
         * ViewStubCompat_ run.
         */
        public static final int ViewBackgroundHelper_android_background = 1718;

        public static final int ViewBackgroundHelper_backgroundTint = 1719;

        public static final int ViewBackgroundHelper_backgroundTintMode = 1720;

        /**
         * ViewStubCompat_ takes 1721 to 1723. Its last field, android_layout, holds the highest
         * value in the whole file.
         */
        public static final int ViewStubCompat_android_id = 1721;

        public static final int ViewStubCompat_android_inflatedId = 1722;

        public static final int ViewStubCompat_android_layout = 1723;

    }
    /**
     * Covers 933 to 1286, just above string's 932 and just below styleable's 1287. Unlike
     * styleable, the values here rise by one on each line in declaration order, so a field's value
     * is 933 plus its position in the class counted from zero.
     */
    public static final class style {
        /**
         * AlertDialog_AppCompat (933) and AlertDialog_AppCompat_Light (934) are the two lowest
         * style values. After them the Animation_ fields continue at 935.
         */
        public static final int AlertDialog_AppCompat = 933;

        public static final int AlertDialog_AppCompat_Light = 934;

        public static final int Animation_AppCompat_Dialog = 935;

        public static final int Animation_AppCompat_DropDownUp = 936;

        public static final int Animation_AppCompat_Tooltip = 937;

        /**
         * The Base_ names span 938 to 1093, the largest prefix block in the class, and they end
         * right before Platform_AppCompat at 1094.
         */
        public static final int Base_AlertDialog_AppCompat = 938;

        public static final int Base_AlertDialog_AppCompat_Light = 939;

        public static final int Base_Animation_AppCompat_Dialog = 940;

        public static final int Base_Animation_AppCompat_DropDownUp = 941;

        public static final int Base_Animation_AppCompat_Tooltip = 942;

        /**
         * Base_DialogWindowTitleBackground_AppCompat (943) comes before
         * Base_DialogWindowTitle_AppCompat (944) because after "Title" the upper-case 'B' sorts
         * before the underscore.
         */
        public static final int Base_DialogWindowTitleBackground_AppCompat = 943;

        public static final int Base_DialogWindowTitle_AppCompat = 944;

        /**
         * The Base_TextAppearance_ names run from 945 to 992. The Display1 to Display4 entries sit
         * at 950 to 953 in numeric order because their suffixes are single digits.
         */
        public static final int Base_TextAppearance_AppCompat = 945;

        public static final int Base_TextAppearance_AppCompat_Body1 = 946;

        public static final int Base_TextAppearance_AppCompat_Body2 = 947;

        public static final int Base_TextAppearance_AppCompat_Button = 948;

        public static final int Base_TextAppearance_AppCompat_Caption = 949;

        public static final int Base_TextAppearance_AppCompat_Display1 = 950;

        public static final int Base_TextAppearance_AppCompat_Display2 = 951;

        public static final int Base_TextAppearance_AppCompat_Display3 = 952;

        public static final int Base_TextAppearance_AppCompat_Display4 = 953;

        public static final int Base_TextAppearance_AppCompat_Headline = 954;

        public static final int Base_TextAppearance_AppCompat_Inverse = 955;

        public static final int Base_TextAppearance_AppCompat_Large = 956;

        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 957;

        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 958;

        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 959;

        public static final int Base_TextAppearance_AppCompat_Medium = 960;

        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 961;

        public static final int Base_TextAppearance_AppCompat_Menu = 962;

        public static final int Base_TextAppearance_AppCompat_SearchResult = 963;

        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 964;

        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 965;

        public static final int Base_TextAppearance_AppCompat_Small = 966;

        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 967;

        public static final int Base_TextAppearance_AppCompat_Subhead = 968;

        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 969;

        public static final int Base_TextAppearance_AppCompat_Title = 970;

        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 971;

        public static final int Base_TextAppearance_AppCompat_Tooltip = 972;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 973;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 974;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 975;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 976;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 977;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 978;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 979;

        public static final int Base_TextAppearance_AppCompat_Widget_Button = 980;

        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 981;

        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 982;

        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 983;

        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 984;

        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 985;

        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 986;

        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 987;

        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 988;

        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 989;

        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 990;

        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 991;

        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 992;

        /**
         * The seven Base_ThemeOverlay_ names (993 to 999) come before Base_Theme_AppCompat (1000)
         * because "ThemeO" sorts before "Theme_", with 'O' before the underscore.
         */
        public static final int Base_ThemeOverlay_AppCompat = 993;

        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 994;

        public static final int Base_ThemeOverlay_AppCompat_Dark = 995;

        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 996;

        public static final int Base_ThemeOverlay_AppCompat_Dialog = 997;

        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 998;

        public static final int Base_ThemeOverlay_AppCompat_Light = 999;

        public static final int Base_Theme_AppCompat = 1000;

        public static final int Base_Theme_AppCompat_CompactMenu = 1001;

        public static final int Base_Theme_AppCompat_Dialog = 1002;

        public static final int Base_Theme_AppCompat_DialogWhenLarge = 1003;

        public static final int Base_Theme_AppCompat_Dialog_Alert = 1004;

        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 1005;

        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 1006;

        public static final int Base_Theme_AppCompat_Light = 1007;

        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 1008;

        public static final int Base_Theme_AppCompat_Light_Dialog = 1009;

        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 1010;

        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 1011;

        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 1012;

        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 1013;

        /**
         * The Base_V* names run V21, V22, V23, V26, V28, then V7, because the names compare
         * character by character: Base_V28_Theme_AppCompat_Light is 1027 and
         * Base_V7_ThemeOverlay_AppCompat_Dialog is 1028, since '2' sorts before '7'.
         */
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 1014;

        public static final int Base_V21_Theme_AppCompat = 1015;

        public static final int Base_V21_Theme_AppCompat_Dialog = 1016;

        public static final int Base_V21_Theme_AppCompat_Light = 1017;

        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 1018;

        public static final int Base_V22_Theme_AppCompat = 1019;

        public static final int Base_V22_Theme_AppCompat_Light = 1020;

        public static final int Base_V23_Theme_AppCompat = 1021;

        public static final int Base_V23_Theme_AppCompat_Light = 1022;

        public static final int Base_V26_Theme_AppCompat = 1023;

        public static final int Base_V26_Theme_AppCompat_Light = 1024;

        public static final int Base_V26_Widget_AppCompat_Toolbar = 1025;

        public static final int Base_V28_Theme_AppCompat = 1026;

        public static final int Base_V28_Theme_AppCompat_Light = 1027;

        /**
         * The Base_V7_ names take 1028 to 1035. Base_Widget_ follows at 1036, since 'W' sorts
         * after 'V'.
         */
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 1028;

        public static final int Base_V7_Theme_AppCompat = 1029;

        public static final int Base_V7_Theme_AppCompat_Dialog = 1030;

        public static final int Base_V7_Theme_AppCompat_Light = 1031;

        public static final int Base_V7_Theme_AppCompat_Light_Dialog = 1032;

        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 1033;

        public static final int Base_V7_Widget_AppCompat_EditText = 1034;

        public static final int Base_V7_Widget_AppCompat_Toolbar = 1035;

        /**
         * Base_Widget_AppCompat_ runs from 1036 to 1093. Inside it, the Light_ names (1063 to
         * 1070) sit between ImageButton (1062) and ListMenuView (1071).
         */
        public static final int Base_Widget_AppCompat_ActionBar = 1036;

        public static final int Base_Widget_AppCompat_ActionBar_Solid = 1037;

        public static final int Base_Widget_AppCompat_ActionBar_TabBar = 1038;

        public static final int Base_Widget_AppCompat_ActionBar_TabText = 1039;

        public static final int Base_Widget_AppCompat_ActionBar_TabView = 1040;

        public static final int Base_Widget_AppCompat_ActionButton = 1041;

        public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 1042;

        public static final int Base_Widget_AppCompat_ActionButton_Overflow = 1043;

        public static final int Base_Widget_AppCompat_ActionMode = 1044;

        public static final int Base_Widget_AppCompat_ActivityChooserView = 1045;

        public static final int Base_Widget_AppCompat_AutoCompleteTextView = 1046;

        public static final int Base_Widget_AppCompat_Button = 1047;

        public static final int Base_Widget_AppCompat_ButtonBar = 1048;

        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 1049;

        public static final int Base_Widget_AppCompat_Button_Borderless = 1050;

        public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 1051;

        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 1052;

        public static final int Base_Widget_AppCompat_Button_Colored = 1053;

        public static final int Base_Widget_AppCompat_Button_Small = 1054;

        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 1055;

        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 1056;

        public static final int Base_Widget_AppCompat_CompoundButton_Switch = 1057;

        public static final int Base_Widget_AppCompat_DrawerArrowToggle = 1058;

        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 1059;

        public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 1060;

        public static final int Base_Widget_AppCompat_EditText = 1061;

        public static final int Base_Widget_AppCompat_ImageButton = 1062;

        public static final int Base_Widget_AppCompat_Light_ActionBar = 1063;

        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 1064;

        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 1065;

        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 1066;

        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 1067;

        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 1068;

        public static final int Base_Widget_AppCompat_Light_PopupMenu = 1069;

        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 1070;

        public static final int Base_Widget_AppCompat_ListMenuView = 1071;

        public static final int Base_Widget_AppCompat_ListPopupWindow = 1072;

        public static final int Base_Widget_AppCompat_ListView = 1073;

        public static final int Base_Widget_AppCompat_ListView_DropDown = 1074;

        public static final int Base_Widget_AppCompat_ListView_Menu = 1075;

        public static final int Base_Widget_AppCompat_PopupMenu = 1076;

        public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 1077;

        public static final int Base_Widget_AppCompat_PopupWindow = 1078;

        public static final int Base_Widget_AppCompat_ProgressBar = 1079;

        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 1080;

        public static final int Base_Widget_AppCompat_RatingBar = 1081;

        public static final int Base_Widget_AppCompat_RatingBar_Indicator = 1082;

        public static final int Base_Widget_AppCompat_RatingBar_Small = 1083;

        public static final int Base_Widget_AppCompat_SearchView = 1084;

        public static final int Base_Widget_AppCompat_SearchView_ActionBar = 1085;

        public static final int Base_Widget_AppCompat_SeekBar = 1086;

        public static final int Base_Widget_AppCompat_SeekBar_Discrete = 1087;

        public static final int Base_Widget_AppCompat_Spinner = 1088;

        public static final int Base_Widget_AppCompat_Spinner_Underlined = 1089;

        public static final int Base_Widget_AppCompat_TextView = 1090;

        public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 1091;

        public static final int Base_Widget_AppCompat_Toolbar = 1092;

        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 1093;

        /**
         * The Platform_ names hold 1094 to 1103, with the two V21 names at 1099 and 1100 and the
         * two V25 names at 1101 and 1102.
         */
        public static final int Platform_AppCompat = 1094;

        public static final int Platform_AppCompat_Light = 1095;

        public static final int Platform_ThemeOverlay_AppCompat = 1096;

        public static final int Platform_ThemeOverlay_AppCompat_Dark = 1097;

        public static final int Platform_ThemeOverlay_AppCompat_Light = 1098;

        public static final int Platform_V21_AppCompat = 1099;

        public static final int Platform_V21_AppCompat_Light = 1100;

        public static final int Platform_V25_AppCompat = 1101;

        public static final int Platform_V25_AppCompat_Light = 1102;

        public static final int Platform_Widget_AppCompat_Spinner = 1103;

        /**
         * RtlOverlay_ covers 1104 to 1118 and RtlUnderlay_ the next two values, 1119 and 1120,
         * since 'O' sorts before 'U'.
         */
        public static final int RtlOverlay_DialogWindowTitle_AppCompat = 1104;

        public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 1105;

        public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 1106;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 1107;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 1108;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 1109;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 1110;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 1111;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 1112;

        /**
         * SearchView_MagIcon (1113) comes before Search_DropDown (1114) because 'V' sorts before
         * the underscore.
         */
        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 1113;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 1114;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 1115;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 1116;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 1117;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 1118;

        public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 1119;

        public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 1120;

        /**
         * The unprefixed TextAppearance_ names take 1121 to 1176, which is 176 above the
         * Base_TextAppearance_ block starting at 945.
         */
        public static final int TextAppearance_AppCompat = 1121;

        public static final int TextAppearance_AppCompat_Body1 = 1122;

        public static final int TextAppearance_AppCompat_Body2 = 1123;

        public static final int TextAppearance_AppCompat_Button = 1124;

        public static final int TextAppearance_AppCompat_Caption = 1125;

        public static final int TextAppearance_AppCompat_Display1 = 1126;

        public static final int TextAppearance_AppCompat_Display2 = 1127;

        public static final int TextAppearance_AppCompat_Display3 = 1128;

        public static final int TextAppearance_AppCompat_Display4 = 1129;

        public static final int TextAppearance_AppCompat_Headline = 1130;

        public static final int TextAppearance_AppCompat_Inverse = 1131;

        public static final int TextAppearance_AppCompat_Large = 1132;

        public static final int TextAppearance_AppCompat_Large_Inverse = 1133;

        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 1134;

        public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 1135;

        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 1136;

        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 1137;

        public static final int TextAppearance_AppCompat_Medium = 1138;

        public static final int TextAppearance_AppCompat_Medium_Inverse = 1139;

        public static final int TextAppearance_AppCompat_Menu = 1140;

        public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 1141;

        public static final int TextAppearance_AppCompat_SearchResult_Title = 1142;

        public static final int TextAppearance_AppCompat_Small = 1143;

        public static final int TextAppearance_AppCompat_Small_Inverse = 1144;

        public static final int TextAppearance_AppCompat_Subhead = 1145;

        public static final int TextAppearance_AppCompat_Subhead_Inverse = 1146;

        public static final int TextAppearance_AppCompat_Title = 1147;

        public static final int TextAppearance_AppCompat_Title_Inverse = 1148;

        public static final int TextAppearance_AppCompat_Tooltip = 1149;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 1150;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 1151;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 1152;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 1153;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 1154;

        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 1155;

        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 1156;

        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 1157;

        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 1158;

        public static final int TextAppearance_AppCompat_Widget_Button = 1159;

        public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 1160;

        public static final int TextAppearance_AppCompat_Widget_Button_Colored = 1161;

        public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 1162;

        public static final int TextAppearance_AppCompat_Widget_DropDownItem = 1163;

        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 1164;

        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 1165;

        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 1166;

        public static final int TextAppearance_AppCompat_Widget_Switch = 1167;

        public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 1168;

        /**
         * The five TextAppearance_Compat_Notification names (1169 to 1173) come after all the
         * TextAppearance_AppCompat_ names, since "Ap" sorts before "Co".
         */
        public static final int TextAppearance_Compat_Notification = 1169;

        public static final int TextAppearance_Compat_Notification_Info = 1170;

        public static final int TextAppearance_Compat_Notification_Line2 = 1171;

        public static final int TextAppearance_Compat_Notification_Time = 1172;

        public static final int TextAppearance_Compat_Notification_Title = 1173;

        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 1174;

        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 1175;

        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 1176;

        /**
         * ThemeOverlay_ holds 1177 to 1185 and precedes Theme_AppCompat (1186), matching the
         * Base_ArrangementOf ThemeOverlay before Theme_ seen at 993 and 1000.
         */
        public static final int ThemeOverlay_AppCompat = 1177;

        public static final int ThemeOverlay_AppCompat_ActionBar = 1178;

        public static final int ThemeOverlay_AppCompat_Dark = 1179;

        public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 1180;

        public static final int ThemeOverlay_AppCompat_DayNight = 1181;

        public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 1182;

        public static final int ThemeOverlay_AppCompat_Dialog = 1183;

        public static final int ThemeOverlay_AppCompat_Dialog_Alert = 1184;

        public static final int ThemeOverlay_AppCompat_Light = 1185;

        public static final int Theme_AppCompat = 1186;

        public static final int Theme_AppCompat_CompactMenu = 1187;

        public static final int Theme_AppCompat_DayNight = 1188;

        public static final int Theme_AppCompat_DayNight_DarkActionBar = 1189;

        /**
         * DayNight_Dialog (1190), DayNight_DialogWhenLarge (1191) and DayNight_Dialog_Alert (1192)
         * follow the rule that an upper-case letter sorts before an underscore; Dialog_MinWidth
         * (1193) comes next.
         */
        public static final int Theme_AppCompat_DayNight_Dialog = 1190;

        public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 1191;

        public static final int Theme_AppCompat_DayNight_Dialog_Alert = 1192;

        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 1193;

        public static final int Theme_AppCompat_DayNight_NoActionBar = 1194;

        public static final int Theme_AppCompat_Dialog = 1195;

        public static final int Theme_AppCompat_DialogWhenLarge = 1196;

        public static final int Theme_AppCompat_Dialog_Alert = 1197;

        public static final int Theme_AppCompat_Dialog_MinWidth = 1198;

        public static final int Theme_AppCompat_Light = 1199;

        public static final int Theme_AppCompat_Light_DarkActionBar = 1200;

        public static final int Theme_AppCompat_Light_Dialog = 1201;

        public static final int Theme_AppCompat_Light_DialogWhenLarge = 1202;

        public static final int Theme_AppCompat_Light_Dialog_Alert = 1203;

        public static final int Theme_AppCompat_Light_Dialog_MinWidth = 1204;

        public static final int Theme_AppCompat_Light_NoActionBar = 1205;

        public static final int Theme_AppCompat_NoActionBar = 1206;

        /**
         * Widget_ covers 1207 to 1281, the last of the capitalised style names.
         */
        public static final int Widget_AppCompat_ActionBar = 1207;

        public static final int Widget_AppCompat_ActionBar_Solid = 1208;

        public static final int Widget_AppCompat_ActionBar_TabBar = 1209;

        public static final int Widget_AppCompat_ActionBar_TabText = 1210;

        public static final int Widget_AppCompat_ActionBar_TabView = 1211;

        public static final int Widget_AppCompat_ActionButton = 1212;

        public static final int Widget_AppCompat_ActionButton_CloseMode = 1213;

        public static final int Widget_AppCompat_ActionButton_Overflow = 1214;

        public static final int Widget_AppCompat_ActionMode = 1215;

        public static final int Widget_AppCompat_ActivityChooserView = 1216;

        public static final int Widget_AppCompat_AutoCompleteTextView = 1217;

        /**
         * Button (1218), ButtonBar (1219), ButtonBar_AlertDialog (1220), then Button_Borderless
         * (1221). The name continuing with 'B' comes before the one continuing with an underscore.
         */
        public static final int Widget_AppCompat_Button = 1218;

        public static final int Widget_AppCompat_ButtonBar = 1219;

        public static final int Widget_AppCompat_ButtonBar_AlertDialog = 1220;

        public static final int Widget_AppCompat_Button_Borderless = 1221;

        public static final int Widget_AppCompat_Button_Borderless_Colored = 1222;

        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 1223;

        public static final int Widget_AppCompat_Button_Colored = 1224;

        public static final int Widget_AppCompat_Button_Small = 1225;

        public static final int Widget_AppCompat_CompoundButton_CheckBox = 1226;

        public static final int Widget_AppCompat_CompoundButton_RadioButton = 1227;

        public static final int Widget_AppCompat_CompoundButton_Switch = 1228;

        public static final int Widget_AppCompat_DrawerArrowToggle = 1229;

        public static final int Widget_AppCompat_DropDownItem_Spinner = 1230;

        public static final int Widget_AppCompat_EditText = 1231;

        public static final int Widget_AppCompat_ImageButton = 1232;

        public static final int Widget_AppCompat_Light_ActionBar = 1233;

        public static final int Widget_AppCompat_Light_ActionBar_Solid = 1234;

        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 1235;

        public static final int Widget_AppCompat_Light_ActionBar_TabBar = 1236;

        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 1237;

        public static final int Widget_AppCompat_Light_ActionBar_TabText = 1238;

        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 1239;

        public static final int Widget_AppCompat_Light_ActionBar_TabView = 1240;

        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 1241;

        public static final int Widget_AppCompat_Light_ActionButton = 1242;

        public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 1243;

        public static final int Widget_AppCompat_Light_ActionButton_Overflow = 1244;

        public static final int Widget_AppCompat_Light_ActionMode_Inverse = 1245;

        public static final int Widget_AppCompat_Light_ActivityChooserView = 1246;

        public static final int Widget_AppCompat_Light_AutoCompleteTextView = 1247;

        public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 1248;

        public static final int Widget_AppCompat_Light_ListPopupWindow = 1249;

        public static final int Widget_AppCompat_Light_ListView_DropDown = 1250;

        public static final int Widget_AppCompat_Light_PopupMenu = 1251;

        public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 1252;

        public static final int Widget_AppCompat_Light_SearchView = 1253;

        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 1254;

        public static final int Widget_AppCompat_ListMenuView = 1255;

        public static final int Widget_AppCompat_ListPopupWindow = 1256;

        public static final int Widget_AppCompat_ListView = 1257;

        public static final int Widget_AppCompat_ListView_DropDown = 1258;

        public static final int Widget_AppCompat_ListView_Menu = 1259;

        public static final int Widget_AppCompat_PopupMenu = 1260;

        public static final int Widget_AppCompat_PopupMenu_Overflow = 1261;

        public static final int Widget_AppCompat_PopupWindow = 1262;

        public static final int Widget_AppCompat_ProgressBar = 1263;

        public static final int Widget_AppCompat_ProgressBar_Horizontal = 1264;

        public static final int Widget_AppCompat_RatingBar = 1265;

        public static final int Widget_AppCompat_RatingBar_Indicator = 1266;

        public static final int Widget_AppCompat_RatingBar_Small = 1267;

        public static final int Widget_AppCompat_SearchView = 1268;

        public static final int Widget_AppCompat_SearchView_ActionBar = 1269;

        public static final int Widget_AppCompat_SeekBar = 1270;

        public static final int Widget_AppCompat_SeekBar_Discrete = 1271;

        public static final int Widget_AppCompat_Spinner = 1272;

        public static final int Widget_AppCompat_Spinner_DropDown = 1273;

        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 1274;

        public static final int Widget_AppCompat_Spinner_Underlined = 1275;

        public static final int Widget_AppCompat_TextView = 1276;

        public static final int Widget_AppCompat_TextView_SpinnerItem = 1277;

        public static final int Widget_AppCompat_Toolbar = 1278;

        public static final int Widget_AppCompat_Toolbar_Button_Navigation = 1279;

        /**
         * Widget_Compat_NotificationActionContainer (1280) and NotificationActionText (1281) close
         * the Widget_ block, after every Widget_AppCompat_ name.
         */
        public static final int Widget_Compat_NotificationActionContainer = 1280;

        public static final int Widget_Compat_NotificationActionText = 1281;

        /**
         * The five lower-case names take 1282 to 1286 after all the capitalised ones. The last,
         * top_location, holds the highest style value. They share suffixes with anim's popu_
         * fields (25 to 32) but not values.
         */
        public static final int base_dialog = 1282;

        public static final int bottom_location = 1283;

        public static final int left_location = 1284;

        public static final int right_location = 1285;

        public static final int top_location = 1286;

    }
    /**
     * Holds 897 to 932, between layout's 896 and style's 933.
     */
    public static final class string {
        public static final int abc_action_bar_home_description = 897;

        public static final int abc_action_bar_up_description = 898;

        public static final int abc_action_menu_overflow_description = 899;

        public static final int abc_action_mode_done = 900;

        public static final int abc_activity_chooser_view_see_all = 901;

        public static final int abc_activitychooserview_choose_application = 902;

        public static final int abc_capital_off = 903;

        public static final int abc_capital_on = 904;

        public static final int abc_menu_alt_shortcut_label = 905;

        public static final int abc_menu_ctrl_shortcut_label = 906;

        public static final int abc_menu_delete_shortcut_label = 907;

        public static final int abc_menu_enter_shortcut_label = 908;

        public static final int abc_menu_function_shortcut_label = 909;

        public static final int abc_menu_meta_shortcut_label = 910;

        public static final int abc_menu_shift_shortcut_label = 911;

        public static final int abc_menu_space_shortcut_label = 912;

        public static final int abc_menu_sym_shortcut_label = 913;

        public static final int abc_prepend_shortcut_label = 914;

        public static final int abc_search_hint = 915;

        public static final int abc_searchview_description_clear = 916;

        public static final int abc_searchview_description_query = 917;

        public static final int abc_searchview_description_search = 918;

        public static final int abc_searchview_description_submit = 919;

        public static final int abc_searchview_description_voice = 920;

        public static final int abc_shareactionprovider_share_with = 921;

        public static final int abc_shareactionprovider_share_with_application = 922;

        public static final int abc_toolbar_collapse_description = 923;

        /**
         * app_name (924) comes right after the last abc_ entry, abc_toolbar_collapse_description
         * (923), and the remaining eight names run from 925 to 932.
         * status_bar_notification_info_overflow (932) and integer's
         * status_bar_notification_info_maxnum (853) share a prefix but nothing else.
         */
        public static final int app_name = 924;

        public static final int form_qr1 = 925;

        public static final int head_skip = 926;

        public static final int loading = 927;

        public static final int net_error = 928;

        public static final int nodata = 929;

        public static final int reload = 930;

        public static final int search_menu_title = 931;

        public static final int status_bar_notification_info_overflow = 932;

    }
    /**
     * Covers 854 to 896, between integer's 853 and string's 897.
     */
    public static final class layout {

        public static final int abc_action_bar_title_item = 854;

        public static final int abc_action_bar_up_container = 855;

        public static final int abc_action_menu_item_layout = 856;

        public static final int abc_action_menu_layout = 857;

        public static final int abc_action_mode_bar = 858;

        public static final int abc_action_mode_close_item_material = 859;

        public static final int abc_activity_chooser_view = 860;

        public static final int abc_activity_chooser_view_list_item = 861;

        public static final int abc_alert_dialog_button_bar_material = 862;

        public static final int abc_alert_dialog_material = 863;

        public static final int abc_alert_dialog_title_material = 864;

        public static final int abc_cascading_menu_item_layout = 865;

        public static final int abc_dialog_title_material = 866;

        public static final int abc_expanded_menu_layout = 867;

        public static final int abc_list_menu_item_checkbox = 868;

        public static final int abc_list_menu_item_icon = 869;

        public static final int abc_list_menu_item_layout = 870;

        public static final int abc_list_menu_item_radio = 871;

        public static final int abc_popup_menu_header_item_layout = 872;

        public static final int abc_popup_menu_item_layout = 873;

        public static final int abc_screen_content_include = 874;

        public static final int abc_screen_simple = 875;

        public static final int abc_screen_simple_overlay_action_mode = 876;

        public static final int abc_screen_toolbar = 877;

        public static final int abc_search_dropdown_item_icons_2line = 878;

        public static final int abc_search_view = 879;

        public static final int abc_select_dialog_material = 880;

        public static final int abc_tooltip = 881;

        /**
         * The names after the abc_ block start at custom_dialog (882) and end at toast (896).
         * header_bar here (884) and id's root_header_bar (792) are separate constants in separate
         * classes, as are progress_page (891) and root_progress_page (793).
         */
        public static final int custom_dialog = 882;

        public static final int dialog_loading = 883;

        public static final int header_bar = 884;

        public static final int notification_action = 885;

        public static final int notification_action_tombstone = 886;

        public static final int notification_template_custom_big = 887;

        public static final int notification_template_icon_group = 888;

        public static final int notification_template_part_chronometer = 889;

        public static final int notification_template_part_time = 890;

        public static final int progress_page = 891;

        public static final int select_dialog_item_material = 892;

        public static final int select_dialog_multichoice_material = 893;

        public static final int select_dialog_singlechoice_material = 894;

        public static final int support_simple_spinner_dropdown_item = 895;

        public static final int toast = 896;

    }
    /**
     * Five fields from 849 to 853, between id's 848 and layout's 854.
     */
    public static final class integer {

        public static final int abc_config_activityDefaultDur = 849;

        public static final int abc_config_activityShortDur = 850;

        public static final int cancel_button_image_alpha = 851;

        public static final int config_tooltipAnimTime = 852;

        public static final int status_bar_notification_info_maxnum = 853;

    }
    /**
     * Holds 670 to 848, between drawable's 669 and integer's 849.
     */
    public static final class id {

        public static final int accessibility_action_clickable_span = 670;

        /**
         * The numbered fields follow the text of their names, not the numeric value of the suffix:
         * _0 is 671, _1 is 672, _10 is 673 and so on to _19 at 682, then _2 is 683. So the number
         * in a name cannot be used to compute its value.
         */
        public static final int accessibility_custom_action_0 = 671;

        public static final int accessibility_custom_action_1 = 672;

        public static final int accessibility_custom_action_10 = 673;

        public static final int accessibility_custom_action_11 = 674;

        public static final int accessibility_custom_action_12 = 675;

        public static final int accessibility_custom_action_13 = 676;

        public static final int accessibility_custom_action_14 = 677;

        public static final int accessibility_custom_action_15 = 678;

        public static final int accessibility_custom_action_16 = 679;

        public static final int accessibility_custom_action_17 = 680;

        public static final int accessibility_custom_action_18 = 681;

        public static final int accessibility_custom_action_19 = 682;

        public static final int accessibility_custom_action_2 = 683;

        public static final int accessibility_custom_action_20 = 684;

        public static final int accessibility_custom_action_21 = 685;

        public static final int accessibility_custom_action_22 = 686;

        public static final int accessibility_custom_action_23 = 687;

        public static final int accessibility_custom_action_24 = 688;

        public static final int accessibility_custom_action_25 = 689;

        public static final int accessibility_custom_action_26 = 690;

        public static final int accessibility_custom_action_27 = 691;

        public static final int accessibility_custom_action_28 = 692;

        public static final int accessibility_custom_action_29 = 693;

        public static final int accessibility_custom_action_3 = 694;

        public static final int accessibility_custom_action_30 = 695;

        public static final int accessibility_custom_action_31 = 696;

        public static final int accessibility_custom_action_4 = 697;

        public static final int accessibility_custom_action_5 = 698;

        public static final int accessibility_custom_action_6 = 699;

        public static final int accessibility_custom_action_7 = 700;

        public static final int accessibility_custom_action_8 = 701;

        public static final int accessibility_custom_action_9 = 702;

        /**
         * The action_ names take 703 to 719. After them, actions (720) follows action_text (719)
         * because the underscore sorts before 's'.
         */
        public static final int action_bar = 703;

        public static final int action_bar_activity_content = 704;

        public static final int action_bar_container = 705;

        public static final int action_bar_root = 706;

        public static final int action_bar_spinner = 707;

        public static final int action_bar_subtitle = 708;

        public static final int action_bar_title = 709;

        public static final int action_container = 710;

        public static final int action_context_bar = 711;

        public static final int action_divider = 712;

        public static final int action_image = 713;

        public static final int action_menu_divider = 714;

        public static final int action_menu_presenter = 715;

        public static final int action_mode_bar = 716;

        public static final int action_mode_bar_stub = 717;

        public static final int action_mode_close_button = 718;

        public static final int action_text = 719;

        public static final int actions = 720;

        public static final int activity_chooser_view_content = 721;

        public static final int add = 722;

        public static final int alertTitle = 723;

        public static final int async = 724;

        public static final int backview = 725;

        public static final int blocking = 726;

        public static final int bottom_line = 727;

        public static final int bt_loadding = 728;

        public static final int buttonPanel = 729;

        public static final int checkbox = 730;

        public static final int checked = 731;

        public static final int chronometer = 732;

        public static final int content = 733;

        public static final int contentPanel = 734;

        public static final int custom = 735;

        public static final int customPanel = 736;

        public static final int decor_content_parent = 737;

        public static final int default_activity_button = 738;

        public static final int dialog_button = 739;

        public static final int edit_query = 740;

        public static final int expand_activities_button = 741;

        public static final int expanded_menu = 742;

        public static final int forever = 743;

        public static final int group_divider = 744;

        public static final int home = 745;

        public static final int icon = 746;

        public static final int icon_group = 747;

        public static final int image = 748;

        public static final int info = 749;

        public static final int italic = 750;

        public static final int item_touch_helper_previous_elevation = 751;

        /**
         * The iv_ fields hold 752 to 761. The related ll_, rl_ and tv_ families are spread out by
         * name: ll_ at 766 to 768, rl_ at 786 to 791 and tv_ at 836 to 844.
         */
        public static final int iv_close = 752;

        public static final int iv_common_left = 753;

        public static final int iv_common_title2 = 754;

        public static final int iv_img = 755;

        public static final int iv_loaderror = 756;

        public static final int iv_loading = 757;

        public static final int iv_nodata = 758;

        public static final int iv_qr = 759;

        public static final int iv_refresh = 760;

        public static final int iv_share = 761;

        public static final int line1 = 762;

        public static final int line3 = 763;

        public static final int listMode = 764;

        public static final int list_item = 765;

        public static final int ll_close = 766;

        public static final int ll_common_left = 767;

        public static final int ll_dialog = 768;

        public static final int loadingview = 769;

        public static final int message = 770;

        public static final int middle_title = 771;

        public static final int multiply = 772;

        public static final int none = 773;

        public static final int normal = 774;

        public static final int notification_background = 775;

        public static final int notification_main_column = 776;

        public static final int notification_main_column_container = 777;

        public static final int off = 778;

        public static final int on = 779;

        public static final int parentPanel = 780;

        public static final int progress_circular = 781;

        public static final int progress_horizontal = 782;

        public static final int radio = 783;

        public static final int right_icon = 784;

        public static final int right_side = 785;

        public static final int rl_icon_right = 786;

        public static final int rl_loading = 787;

        public static final int rl_nodata = 788;

        public static final int rl_reload = 789;

        public static final int rl_right = 790;

        public static final int rl_right_share = 791;

        /**
         * root_header_bar (792) and root_progress_page (793) share the prefix root_. The layout
         * constants with similar names, 884 and 891, are different numbers in a different class.
         */
        public static final int root_header_bar = 792;

        public static final int root_progress_page = 793;

        public static final int screen = 794;

        public static final int scrollIndicatorDown = 795;

        public static final int scrollIndicatorUp = 796;

        public static final int scrollView = 797;

        public static final int search_badge = 798;

        public static final int search_bar = 799;

        public static final int search_button = 800;

        public static final int search_close_btn = 801;

        public static final int search_edit_frame = 802;

        public static final int search_go_btn = 803;

        public static final int search_mag_icon = 804;

        public static final int search_plate = 805;

        public static final int search_src_text = 806;

        public static final int search_voice_btn = 807;

        public static final int select_dialog_listview = 808;

        public static final int shortcut = 809;

        public static final int spacer = 810;

        public static final int split_action_bar = 811;

        public static final int src_atop = 812;

        public static final int src_in = 813;

        public static final int src_over = 814;

        public static final int statusbar = 815;

        public static final int submenuarrow = 816;

        public static final int submit_area = 817;

        public static final int tabMode = 818;

        public static final int tag_accessibility_actions = 819;

        public static final int tag_accessibility_clickable_spans = 820;

        public static final int tag_accessibility_heading = 821;

        public static final int tag_accessibility_pane_title = 822;

        public static final int tag_screen_reader_focusable = 823;

        public static final int tag_transition_group = 824;

        public static final int tag_unhandled_key_event_manager = 825;

        public static final int tag_unhandled_key_listeners = 826;

        /**
         * text (827) and text2 (828) are adjacent. title here is 832, while attr.title is 290, so
         * the simple field name alone does not pick the constant; the enclosing class does.
         */
        public static final int text = 827;

        public static final int text2 = 828;

        public static final int textSpacerNoButtons = 829;

        public static final int textSpacerNoTitle = 830;

        public static final int time = 831;

        public static final int title = 832;

        public static final int titleDividerNoCustom = 833;

        public static final int title_template = 834;

        public static final int topPanel = 835;

        public static final int tv_bg_right = 836;

        public static final int tv_common_right = 837;

        public static final int tv_common_right2 = 838;

        public static final int tv_common_title = 839;

        public static final int tv_common_title2 = 840;

        public static final int tv_loading = 841;

        public static final int tv_msg = 842;

        public static final int tv_reload = 843;

        /**
         * tv_toast_top (844) is unrelated to layout.toast (896) and drawable.shape_toast (667);
         * each class numbers its names independently within its own band.
         */
        public static final int tv_toast_top = 844;

        public static final int unchecked = 845;

        public static final int uniform = 846;

        public static final int up = 847;

        public static final int wrap_content = 848;

    }
    /**
     * Covers 558 to 669, between dimen's 557 and id's 670.
     */
    public static final class drawable {

        public static final int abc_ab_share_pack_mtrl_alpha = 558;

        public static final int abc_action_bar_item_background_material = 559;

        public static final int abc_btn_borderless_material = 560;

        public static final int abc_btn_check_material = 561;

        public static final int abc_btn_check_material_anim = 562;

        /**
         * Zero-padded suffixes keep text order and numeric order the same: _000 is 563 before _015
         * at 564, and the switch frames _00001 (571) and _00012 (572) likewise.
         */
        public static final int abc_btn_check_to_on_mtrl_000 = 563;

        public static final int abc_btn_check_to_on_mtrl_015 = 564;

        public static final int abc_btn_colored_material = 565;

        public static final int abc_btn_default_mtrl_shape = 566;

        public static final int abc_btn_radio_material = 567;

        public static final int abc_btn_radio_material_anim = 568;

        public static final int abc_btn_radio_to_on_mtrl_000 = 569;

        public static final int abc_btn_radio_to_on_mtrl_015 = 570;

        public static final int abc_btn_switch_to_on_mtrl_00001 = 571;

        public static final int abc_btn_switch_to_on_mtrl_00012 = 572;

        public static final int abc_cab_background_internal_bg = 573;

        public static final int abc_cab_background_top_material = 574;

        public static final int abc_cab_background_top_mtrl_alpha = 575;

        public static final int abc_control_background_material = 576;

        public static final int abc_dialog_material_background = 577;

        public static final int abc_edit_text_material = 578;

        public static final int abc_ic_ab_back_material = 579;

        public static final int abc_ic_arrow_drop_right_black_24dp = 580;

        public static final int abc_ic_clear_material = 581;

        public static final int abc_ic_commit_search_api_mtrl_alpha = 582;

        public static final int abc_ic_go_search_api_material = 583;

        public static final int abc_ic_menu_copy_mtrl_am_alpha = 584;

        public static final int abc_ic_menu_cut_mtrl_alpha = 585;

        public static final int abc_ic_menu_overflow_material = 586;

        public static final int abc_ic_menu_paste_mtrl_am_alpha = 587;

        public static final int abc_ic_menu_selectall_mtrl_alpha = 588;

        public static final int abc_ic_menu_share_mtrl_alpha = 589;

        public static final int abc_ic_search_api_material = 590;

        /**
         * The star icons run 16dp, 36dp, 48dp at 591 to 593, with the half-star versions at 594 to
         * 596; since each size has two digits, name order matches size order.
         */
        public static final int abc_ic_star_black_16dp = 591;

        public static final int abc_ic_star_black_36dp = 592;

        public static final int abc_ic_star_black_48dp = 593;

        public static final int abc_ic_star_half_black_16dp = 594;

        public static final int abc_ic_star_half_black_36dp = 595;

        public static final int abc_ic_star_half_black_48dp = 596;

        public static final int abc_ic_voice_search_api_material = 597;

        public static final int abc_item_background_holo_dark = 598;

        public static final int abc_item_background_holo_light = 599;

        public static final int abc_list_divider_material = 600;

        public static final int abc_list_divider_mtrl_alpha = 601;

        public static final int abc_list_focused_holo = 602;

        public static final int abc_list_longpressed_holo = 603;

        public static final int abc_list_pressed_holo_dark = 604;

        public static final int abc_list_pressed_holo_light = 605;

        public static final int abc_list_selector_background_transition_holo_dark = 606;

        public static final int abc_list_selector_background_transition_holo_light = 607;

        public static final int abc_list_selector_disabled_holo_dark = 608;

        public static final int abc_list_selector_disabled_holo_light = 609;

        public static final int abc_list_selector_holo_dark = 610;

        public static final int abc_list_selector_holo_light = 611;

        public static final int abc_menu_hardkey_panel_mtrl_mult = 612;

        public static final int abc_popup_background_mtrl_mult = 613;

        public static final int abc_ratingbar_indicator_material = 614;

        public static final int abc_ratingbar_material = 615;

        public static final int abc_ratingbar_small_material = 616;

        public static final int abc_scrubber_control_off_mtrl_alpha = 617;

        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 618;

        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 619;

        public static final int abc_scrubber_primary_mtrl_alpha = 620;

        public static final int abc_scrubber_track_mtrl_alpha = 621;

        public static final int abc_seekbar_thumb_material = 622;

        public static final int abc_seekbar_tick_mark_material = 623;

        public static final int abc_seekbar_track_material = 624;

        public static final int abc_spinner_mtrl_am_alpha = 625;

        public static final int abc_spinner_textfield_background_material = 626;

        public static final int abc_switch_thumb_material = 627;

        public static final int abc_switch_track_mtrl_alpha = 628;

        public static final int abc_tab_indicator_material = 629;

        public static final int abc_tab_indicator_mtrl_alpha = 630;

        public static final int abc_text_cursor_material = 631;

        public static final int abc_text_select_handle_left_mtrl_dark = 632;

        public static final int abc_text_select_handle_left_mtrl_light = 633;

        public static final int abc_text_select_handle_middle_mtrl_dark = 634;

        public static final int abc_text_select_handle_middle_mtrl_light = 635;

        public static final int abc_text_select_handle_right_mtrl_dark = 636;

        public static final int abc_text_select_handle_right_mtrl_light = 637;

        public static final int abc_textfield_activated_mtrl_alpha = 638;

        public static final int abc_textfield_default_mtrl_alpha = 639;

        public static final int abc_textfield_search_activated_mtrl_alpha = 640;

        public static final int abc_textfield_search_default_mtrl_alpha = 641;

        public static final int abc_textfield_search_material = 642;

        public static final int abc_vector_test = 643;

        /**
         * The btn_ drawables hold 644 to 651, in the order checkbox checked, checked-to-unchecked
         * animation, unchecked, unchecked-to-checked animation, and the same four-step pattern for
         * radio.
         */
        public static final int btn_checkbox_checked_mtrl = 644;

        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 645;

        public static final int btn_checkbox_unchecked_mtrl = 646;

        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 647;

        public static final int btn_radio_off_mtrl = 648;

        public static final int btn_radio_off_to_on_mtrl_animation = 649;

        public static final int btn_radio_on_mtrl = 650;

        public static final int btn_radio_on_to_off_mtrl_animation = 651;

        /**
         * The notification_ drawables take 652 to 662 and notify_panel_notification_icon_bg
         * follows at 663, since "notif" is followed by 'i' in one name and 'y' in the other.
         */
        public static final int notification_action_background = 652;

        public static final int notification_bg = 653;

        public static final int notification_bg_low = 654;

        public static final int notification_bg_low_normal = 655;

        public static final int notification_bg_low_pressed = 656;

        public static final int notification_bg_normal = 657;

        public static final int notification_bg_normal_pressed = 658;

        public static final int notification_icon_background = 659;

        public static final int notification_template_icon_bg = 660;

        public static final int notification_template_icon_low_bg = 661;

        public static final int notification_tile_bg = 662;

        public static final int notify_panel_notification_icon_bg = 663;

        /**
         * The four names from 664 to 667 come after notify_ and before tooltip_frame_dark (668);
         * tooltip_frame_light (669) is the top of the drawable band.
         */
        public static final int ripple_roundborder_ffffff_55 = 664;

        public static final int roundborder_021c31 = 665;

        public static final int roundborder_border_021c31_10 = 666;

        public static final int shape_toast = 667;

        public static final int tooltip_frame_dark = 668;

        public static final int tooltip_frame_light = 669;

    }
    /**
     * Holds 435 to 557, between color's 434 and drawable's 558.
     */
    public static final class dimen {

        public static final int abc_action_bar_content_inset_material = 435;

        public static final int abc_action_bar_content_inset_with_nav = 436;

        public static final int abc_action_bar_default_height_material = 437;

        public static final int abc_action_bar_default_padding_end_material = 438;

        public static final int abc_action_bar_default_padding_start_material = 439;

        public static final int abc_action_bar_elevation_material = 440;

        public static final int abc_action_bar_icon_vertical_padding_material = 441;

        public static final int abc_action_bar_overflow_padding_end_material = 442;

        public static final int abc_action_bar_overflow_padding_start_material = 443;

        public static final int abc_action_bar_stacked_max_height = 444;

        public static final int abc_action_bar_stacked_tab_max_width = 445;

        public static final int abc_action_bar_subtitle_bottom_margin_material = 446;

        public static final int abc_action_bar_subtitle_top_margin_material = 447;

        public static final int abc_action_button_min_height_material = 448;

        public static final int abc_action_button_min_width_material = 449;

        public static final int abc_action_button_min_width_overflow_material = 450;

        public static final int abc_alert_dialog_button_bar_height = 451;

        public static final int abc_alert_dialog_button_dimen = 452;

        public static final int abc_button_inset_horizontal_material = 453;

        public static final int abc_button_inset_vertical_material = 454;

        public static final int abc_button_padding_horizontal_material = 455;

        public static final int abc_button_padding_vertical_material = 456;

        public static final int abc_cascading_menus_min_smallest_width = 457;

        public static final int abc_config_prefDialogWidth = 458;

        public static final int abc_control_corner_material = 459;

        public static final int abc_control_inset_material = 460;

        public static final int abc_control_padding_material = 461;

        public static final int abc_dialog_corner_radius_material = 462;

        public static final int abc_dialog_fixed_height_major = 463;

        public static final int abc_dialog_fixed_height_minor = 464;

        public static final int abc_dialog_fixed_width_major = 465;

        public static final int abc_dialog_fixed_width_minor = 466;

        public static final int abc_dialog_list_padding_bottom_no_buttons = 467;

        public static final int abc_dialog_list_padding_top_no_title = 468;

        public static final int abc_dialog_min_width_major = 469;

        public static final int abc_dialog_min_width_minor = 470;

        public static final int abc_dialog_padding_material = 471;

        public static final int abc_dialog_padding_top_material = 472;

        public static final int abc_dialog_title_divider_material = 473;

        public static final int abc_disabled_alpha_material_dark = 474;

        public static final int abc_disabled_alpha_material_light = 475;

        public static final int abc_dropdownitem_icon_width = 476;

        public static final int abc_dropdownitem_text_padding_left = 477;

        public static final int abc_dropdownitem_text_padding_right = 478;

        public static final int abc_edit_text_inset_bottom_material = 479;

        public static final int abc_edit_text_inset_horizontal_material = 480;

        public static final int abc_edit_text_inset_top_material = 481;

        public static final int abc_floating_window_z = 482;

        public static final int abc_list_item_height_large_material = 483;

        public static final int abc_list_item_height_material = 484;

        public static final int abc_list_item_height_small_material = 485;

        public static final int abc_list_item_padding_horizontal_material = 486;

        public static final int abc_panel_menu_list_width = 487;

        public static final int abc_progress_bar_height_material = 488;

        public static final int abc_search_view_preferred_height = 489;

        public static final int abc_search_view_preferred_width = 490;

        public static final int abc_seekbar_track_background_height_material = 491;

        public static final int abc_seekbar_track_progress_height_material = 492;

        public static final int abc_select_dialog_padding_start_material = 493;

        public static final int abc_switch_padding = 494;

        /**
         * The abc_text_size_ names take 495 to 512; body_1 and body_2 (495, 496) come before
         * button (497) because 'o' sorts before 'u'.
         */
        public static final int abc_text_size_body_1_material = 495;

        public static final int abc_text_size_body_2_material = 496;

        public static final int abc_text_size_button_material = 497;

        public static final int abc_text_size_caption_material = 498;

        /**
         * display_1 to display_4 hold 499 to 502 in numeric order because the suffixes are single
         * digits.
         */
        public static final int abc_text_size_display_1_material = 499;

        public static final int abc_text_size_display_2_material = 500;

        public static final int abc_text_size_display_3_material = 501;

        public static final int abc_text_size_display_4_material = 502;

        public static final int abc_text_size_headline_material = 503;

        public static final int abc_text_size_large_material = 504;

        public static final int abc_text_size_medium_material = 505;

        public static final int abc_text_size_menu_header_material = 506;

        public static final int abc_text_size_menu_material = 507;

        public static final int abc_text_size_small_material = 508;

        public static final int abc_text_size_subhead_material = 509;

        public static final int abc_text_size_subtitle_material_toolbar = 510;

        public static final int abc_text_size_title_material = 511;

        public static final int abc_text_size_title_material_toolbar = 512;

        public static final int compat_button_inset_horizontal_material = 513;

        public static final int compat_button_inset_vertical_material = 514;

        public static final int compat_button_padding_horizontal_material = 515;

        public static final int compat_button_padding_vertical_material = 516;

        public static final int compat_control_corner_material = 517;

        public static final int compat_notification_large_icon_max_height = 518;

        public static final int compat_notification_large_icon_max_width = 519;

        public static final int disabled_alpha_material_dark = 520;

        public static final int disabled_alpha_material_light = 521;

        public static final int fastscroll_default_thickness = 522;

        public static final int fastscroll_margin = 523;

        public static final int fastscroll_minimum_range = 524;

        public static final int highlight_alpha_material_colored = 525;

        public static final int highlight_alpha_material_dark = 526;

        public static final int highlight_alpha_material_light = 527;

        public static final int hint_alpha_material_dark = 528;

        public static final int hint_alpha_material_light = 529;

        public static final int hint_pressed_alpha_material_dark = 530;

        public static final int hint_pressed_alpha_material_light = 531;

        public static final int item_touch_helper_max_drag_scroll_per_frame = 532;

        public static final int item_touch_helper_swipe_escape_max_velocity = 533;

        public static final int item_touch_helper_swipe_escape_velocity = 534;

        public static final int notification_action_icon_size = 535;

        public static final int notification_action_text_size = 536;

        public static final int notification_big_circle_margin = 537;

        public static final int notification_content_margin_start = 538;

        public static final int notification_large_icon_height = 539;

        public static final int notification_large_icon_width = 540;

        public static final int notification_main_column_padding_top = 541;

        public static final int notification_media_narrow_margin = 542;

        public static final int notification_right_icon_size = 543;

        public static final int notification_right_side_padding_top = 544;

        public static final int notification_small_icon_background_padding = 545;

        public static final int notification_small_icon_size_as_large = 546;

        public static final int notification_subtext_size = 547;

        public static final int notification_top_pad = 548;

        public static final int notification_top_pad_large_text = 549;

        /**
         * The tooltip_ dimensions close the band from 550 to 557, and the next value, 558, is the
         * first drawable constant.
         */
        public static final int tooltip_corner_radius = 550;

        public static final int tooltip_horizontal_padding = 551;

        public static final int tooltip_margin = 552;

        public static final int tooltip_precise_anchor_extra_offset = 553;

        public static final int tooltip_precise_anchor_threshold = 554;

        public static final int tooltip_vertical_padding = 555;

        public static final int tooltip_y_offset_non_touch = 556;

        public static final int tooltip_y_offset_touch = 557;

    }
    /**
     * Holds 324 to 434, between bool's 323 and dimen's 435.
     */
    public static final class color {

        public static final int abc_background_cache_hint_selector_material_dark = 324;

        public static final int abc_background_cache_hint_selector_material_light = 325;

        public static final int abc_btn_colored_borderless_text_material = 326;

        public static final int abc_btn_colored_text_material = 327;

        public static final int abc_color_highlight_material = 328;

        public static final int abc_hint_foreground_material_dark = 329;

        public static final int abc_hint_foreground_material_light = 330;

        public static final int abc_input_method_navigation_guard = 331;

        public static final int abc_primary_text_disable_only_material_dark = 332;

        public static final int abc_primary_text_disable_only_material_light = 333;

        public static final int abc_primary_text_material_dark = 334;

        public static final int abc_primary_text_material_light = 335;

        public static final int abc_search_url_text = 336;

        public static final int abc_search_url_text_normal = 337;

        public static final int abc_search_url_text_pressed = 338;

        public static final int abc_search_url_text_selected = 339;

        public static final int abc_secondary_text_material_dark = 340;

        public static final int abc_secondary_text_material_light = 341;

        public static final int abc_tint_btn_checkable = 342;

        public static final int abc_tint_default = 343;

        public static final int abc_tint_edittext = 344;

        public static final int abc_tint_seek_thumb = 345;

        public static final int abc_tint_spinner = 346;

        public static final int abc_tint_switch_track = 347;

        public static final int accent_material_dark = 348;

        public static final int accent_material_light = 349;

        public static final int background_floating_material_dark = 350;

        public static final int background_floating_material_light = 351;

        public static final int background_material_dark = 352;

        public static final int background_material_light = 353;

        /**
         * The black names follow character order, not value order: black (354), black_02 (355),
         * black_02_30 (356), black_0E_70 (357), black_1519 (358), black_1e (359), black_50 (360),
         * black_505 (361). '2' sorts before 'E', and 'E' sorts before 'e'.
         */
        public static final int black = 354;

        public static final int black_02 = 355;

        public static final int black_02_30 = 356;

        public static final int black_0E_70 = 357;

        public static final int black_1519 = 358;

        public static final int black_1e = 359;

        public static final int black_50 = 360;

        public static final int black_505 = 361;

        public static final int bright_foreground_disabled_material_dark = 362;

        public static final int bright_foreground_disabled_material_light = 363;

        public static final int bright_foreground_inverse_material_dark = 364;

        public static final int bright_foreground_inverse_material_light = 365;

        public static final int bright_foreground_material_dark = 366;

        public static final int bright_foreground_material_light = 367;

        public static final int button_material_dark = 368;

        public static final int button_material_light = 369;

        public static final int dim_foreground_disabled_material_dark = 370;

        public static final int dim_foreground_disabled_material_light = 371;

        public static final int dim_foreground_material_dark = 372;

        public static final int dim_foreground_material_light = 373;

        public static final int error_color_material_dark = 374;

        public static final int error_color_material_light = 375;

        public static final int foreground_material_dark = 376;

        public static final int foreground_material_light = 377;

        public static final int gray_02_10 = 378;

        public static final int gray_02_20 = 379;

        public static final int gray_6602 = 380;

        public static final int gray_C2 = 381;

        public static final int gray_cc58 = 382;

        public static final int gray_ee = 383;

        public static final int highlighted_text_material_dark = 384;

        public static final int highlighted_text_material_light = 385;

        public static final int material_blue_grey_800 = 386;

        public static final int material_blue_grey_900 = 387;

        public static final int material_blue_grey_950 = 388;

        public static final int material_deep_teal_200 = 389;

        public static final int material_deep_teal_500 = 390;

        /**
         * Character order puts material_grey_50 (393) after material_grey_300 (392), because '5'
         * sorts after '3', and before material_grey_600 (394).
         */
        public static final int material_grey_100 = 391;

        public static final int material_grey_300 = 392;

        public static final int material_grey_50 = 393;

        public static final int material_grey_600 = 394;

        public static final int material_grey_800 = 395;

        public static final int material_grey_850 = 396;

        public static final int material_grey_900 = 397;

        public static final int notification_action_color_filter = 398;

        public static final int notification_icon_bg_color = 399;

        public static final int primary_dark_material_dark = 400;

        public static final int primary_dark_material_light = 401;

        public static final int primary_material_dark = 402;

        public static final int primary_material_light = 403;

        public static final int primary_text_default_material_dark = 404;

        public static final int primary_text_default_material_light = 405;

        public static final int primary_text_disabled_material_dark = 406;

        public static final int primary_text_disabled_material_light = 407;

        public static final int ripple_gray_eb = 408;

        public static final int ripple_material_dark = 409;

        public static final int ripple_material_light = 410;

        public static final int secondary_text_default_material_dark = 411;

        public static final int secondary_text_default_material_light = 412;

        public static final int secondary_text_disabled_material_dark = 413;

        public static final int secondary_text_disabled_material_light = 414;

        public static final int switch_thumb_disabled_material_dark = 415;

        public static final int switch_thumb_disabled_material_light = 416;

        public static final int switch_thumb_material_dark = 417;

        public static final int switch_thumb_material_light = 418;

        public static final int switch_thumb_normal_material_dark = 419;

        public static final int switch_thumb_normal_material_light = 420;

        public static final int tooltip_background_dark = 421;

        public static final int tooltip_background_light = 422;

        /**
         * trans_10, trans_20 and trans_80 take 423 to 425, and translucence follows at 426.
         * white_F7 (428) precedes white_e0 (429) because upper-case 'F' sorts before lower-case
         * 'e'.
         */
        public static final int trans_10 = 423;

        public static final int trans_20 = 424;

        public static final int trans_80 = 425;

        public static final int translucence = 426;

        public static final int white = 427;

        public static final int white_F7 = 428;

        public static final int white_e0 = 429;

        public static final int white_t20 = 430;

        public static final int white_t30 = 431;

        public static final int white_t40 = 432;

        public static final int white_t50 = 433;

        public static final int white_t60 = 434;

    }
    /**
     * Three fields from 321 to 323, between attr's 320 and color's 324.
     */
    public static final class bool {

        public static final int abc_action_bar_embed_tabs = 321;

        public static final int abc_allow_stacked_button_bar = 322;

        public static final int abc_config_actionMenuItemAllCaps = 323;

    }
    /**
     * Holds 33 to 320, right above anim's 32 and below bool's 321; the values rise by one per line
     * in declaration order.
     */
    public static final class attr {

        public static final int actionBarDivider = 33;

        public static final int actionBarItemBackground = 34;

        public static final int actionBarPopupTheme = 35;

        public static final int actionBarSize = 36;

        public static final int actionBarSplitStyle = 37;

        public static final int actionBarStyle = 38;

        public static final int actionBarTabBarStyle = 39;

        public static final int actionBarTabStyle = 40;

        public static final int actionBarTabTextStyle = 41;

        public static final int actionBarTheme = 42;

        public static final int actionBarWidgetTheme = 43;

        public static final int actionButtonStyle = 44;

        public static final int actionDropDownStyle = 45;

        public static final int actionLayout = 46;

        public static final int actionMenuTextAppearance = 47;

        public static final int actionMenuTextColor = 48;

        public static final int actionModeBackground = 49;

        public static final int actionModeCloseButtonStyle = 50;

        public static final int actionModeCloseDrawable = 51;

        public static final int actionModeCopyDrawable = 52;

        public static final int actionModeCutDrawable = 53;

        public static final int actionModeFindDrawable = 54;

        public static final int actionModePasteDrawable = 55;

        public static final int actionModePopupWindowStyle = 56;

        public static final int actionModeSelectAllDrawable = 57;

        public static final int actionModeShareDrawable = 58;

        public static final int actionModeSplitBackground = 59;

        public static final int actionModeStyle = 60;

        public static final int actionModeWebSearchDrawable = 61;

        public static final int actionOverflowButtonStyle = 62;

        public static final int actionOverflowMenuStyle = 63;

        public static final int actionProviderClass = 64;

        public static final int actionViewClass = 65;

        public static final int activityChooserViewStyle = 66;

        public static final int alertDialogButtonGroupStyle = 67;

        public static final int alertDialogCenterButtons = 68;

        public static final int alertDialogStyle = 69;

        public static final int alertDialogTheme = 70;

        public static final int allowStacking = 71;

        /**
         * alpha here is 72, unrelated to styleable's ColorStateListItem_alpha (1508); names
         * repeated across classes never share a value, since the bands do not overlap.
         */
        public static final int alpha = 72;

        public static final int alphabeticModifiers = 73;

        public static final int arrowHeadLength = 74;

        public static final int arrowShaftLength = 75;

        public static final int autoCompleteTextViewStyle = 76;

        public static final int autoSizeMaxTextSize = 77;

        public static final int autoSizeMinTextSize = 78;

        public static final int autoSizePresetSizes = 79;

        public static final int autoSizeStepGranularity = 80;

        public static final int autoSizeTextType = 81;

        public static final int background = 82;

        public static final int backgroundSplit = 83;

        public static final int backgroundStacked = 84;

        public static final int backgroundTint = 85;

        public static final int backgroundTintMode = 86;

        public static final int barLength = 87;

        public static final int borderlessButtonStyle = 88;

        public static final int buttonBarButtonStyle = 89;

        public static final int buttonBarNegativeButtonStyle = 90;

        public static final int buttonBarNeutralButtonStyle = 91;

        public static final int buttonBarPositiveButtonStyle = 92;

        public static final int buttonBarStyle = 93;

        public static final int buttonCompat = 94;

        public static final int buttonGravity = 95;

        public static final int buttonIconDimen = 96;

        public static final int buttonPanelSideLayout = 97;

        public static final int buttonStyle = 98;

        public static final int buttonStyleSmall = 99;

        public static final int buttonTint = 100;

        public static final int buttonTintMode = 101;

        public static final int checkboxStyle = 102;

        public static final int checkedTextViewStyle = 103;

        public static final int closeIcon = 104;

        public static final int closeItemLayout = 105;

        public static final int collapseContentDescription = 106;

        public static final int collapseIcon = 107;

        /**
         * The field color (108) lives in attr and is unrelated to the nested class R2.color.
         * Qualified references such as R2.attr.color and R2.color keep the two apart.
         */
        public static final int color = 108;

        public static final int colorAccent = 109;

        public static final int colorBackgroundFloating = 110;

        public static final int colorButtonNormal = 111;

        public static final int colorControlActivated = 112;

        public static final int colorControlHighlight = 113;

        public static final int colorControlNormal = 114;

        public static final int colorError = 115;

        public static final int colorPrimary = 116;

        public static final int colorPrimaryDark = 117;

        public static final int colorSwitchThumbNormal = 118;

        public static final int commitIcon = 119;

        public static final int contentDescription = 120;

        public static final int contentInsetEnd = 121;

        public static final int contentInsetEndWithActions = 122;

        public static final int contentInsetLeft = 123;

        public static final int contentInsetRight = 124;

        public static final int contentInsetStart = 125;

        public static final int contentInsetStartWithNavigation = 126;

        public static final int controlBackground = 127;

        public static final int customNavigationLayout = 128;

        public static final int defaultQueryHint = 129;

        public static final int dialogCornerRadius = 130;

        public static final int dialogPreferredPadding = 131;

        public static final int dialogTheme = 132;

        public static final int displayOptions = 133;

        public static final int divider = 134;

        public static final int dividerHorizontal = 135;

        public static final int dividerPadding = 136;

        public static final int dividerVertical = 137;

        public static final int drawableBottomCompat = 138;

        public static final int drawableEndCompat = 139;

        public static final int drawableLeftCompat = 140;

        public static final int drawableRightCompat = 141;

        public static final int drawableSize = 142;

        public static final int drawableStartCompat = 143;

        public static final int drawableTint = 144;

        public static final int drawableTintMode = 145;

        public static final int drawableTopCompat = 146;

        public static final int drawerArrowStyle = 147;

        public static final int dropDownListViewStyle = 148;

        public static final int dropdownListPreferredItemHeight = 149;

        public static final int editTextBackground = 150;

        public static final int editTextColor = 151;

        public static final int editTextStyle = 152;

        public static final int elevation = 153;

        public static final int expandActivityOverflowButtonDrawable = 154;

        public static final int fastScrollEnabled = 155;

        public static final int fastScrollHorizontalThumbDrawable = 156;

        public static final int fastScrollHorizontalTrackDrawable = 157;

        public static final int fastScrollVerticalThumbDrawable = 158;

        public static final int fastScrollVerticalTrackDrawable = 159;

        public static final int firstBaselineToTopHeight = 160;

        public static final int font = 161;

        public static final int fontFamily = 162;

        public static final int fontProviderAuthority = 163;

        public static final int fontProviderCerts = 164;

        public static final int fontProviderFetchStrategy = 165;

        public static final int fontProviderFetchTimeout = 166;

        public static final int fontProviderPackage = 167;

        public static final int fontProviderQuery = 168;

        public static final int fontStyle = 169;

        public static final int fontVariationSettings = 170;

        public static final int fontWeight = 171;

        public static final int gapBetweenBars = 172;

        public static final int goIcon = 173;

        /**
         * height (174) is distinct from styleable's ActionBar_height (1300) and ActionMode_height
         * (1321).
         */
        public static final int height = 174;

        public static final int hideOnContentScroll = 175;

        public static final int homeAsUpIndicator = 176;

        public static final int homeLayout = 177;

        public static final int icon = 178;

        public static final int iconTint = 179;

        public static final int iconTintMode = 180;

        public static final int iconifiedByDefault = 181;

        public static final int imageButtonStyle = 182;

        public static final int indeterminateProgressStyle = 183;

        public static final int initialActivityCount = 184;

        public static final int isLightTheme = 185;

        public static final int itemPadding = 186;

        public static final int lastBaselineToBottomHeight = 187;

        /**
         * The field layout (188) is unrelated to the nested class R2.layout, and layoutManager
         * (189) follows it directly.
         */
        public static final int layout = 188;

        public static final int layoutManager = 189;

        public static final int lineHeight = 190;

        public static final int listChoiceBackgroundIndicator = 191;

        public static final int listChoiceIndicatorMultipleAnimated = 192;

        public static final int listChoiceIndicatorSingleAnimated = 193;

        public static final int listDividerAlertDialog = 194;

        public static final int listItemLayout = 195;

        public static final int listLayout = 196;

        public static final int listMenuViewStyle = 197;

        public static final int listPopupWindowStyle = 198;

        public static final int listPreferredItemHeight = 199;

        public static final int listPreferredItemHeightLarge = 200;

        public static final int listPreferredItemHeightSmall = 201;

        public static final int listPreferredItemPaddingEnd = 202;

        public static final int listPreferredItemPaddingLeft = 203;

        public static final int listPreferredItemPaddingRight = 204;

        public static final int listPreferredItemPaddingStart = 205;

        public static final int logo = 206;

        public static final int logoDescription = 207;

        public static final int maxButtonHeight = 208;

        public static final int measureWithLargestChild = 209;

        public static final int menu = 210;

        public static final int multiChoiceItemLayout = 211;

        public static final int navigationContentDescription = 212;

        public static final int navigationIcon = 213;

        public static final int navigationMode = 214;

        public static final int numericModifiers = 215;

        public static final int overlapAnchor = 216;

        public static final int paddingBottomNoButtons = 217;

        public static final int paddingEnd = 218;

        public static final int paddingStart = 219;

        public static final int paddingTopNoTitle = 220;

        public static final int panelBackground = 221;

        public static final int panelMenuListTheme = 222;

        public static final int panelMenuListWidth = 223;

        public static final int popupMenuStyle = 224;

        public static final int popupTheme = 225;

        public static final int popupWindowStyle = 226;

        public static final int preserveIconSpacing = 227;

        public static final int progressBarPadding = 228;

        public static final int progressBarStyle = 229;

        public static final int queryBackground = 230;

        public static final int queryHint = 231;

        public static final int radioButtonStyle = 232;

        public static final int ratingBarStyle = 233;

        public static final int ratingBarStyleIndicator = 234;

        public static final int ratingBarStyleSmall = 235;

        public static final int recyclerViewStyle = 236;

        public static final int reverseLayout = 237;

        public static final int searchHintIcon = 238;

        public static final int searchIcon = 239;

        public static final int searchViewStyle = 240;

        public static final int seekBarStyle = 241;

        public static final int selectableItemBackground = 242;

        public static final int selectableItemBackgroundBorderless = 243;

        public static final int showAsAction = 244;

        public static final int showDividers = 245;

        public static final int showText = 246;

        public static final int showTitle = 247;

        public static final int singleChoiceItemLayout = 248;

        public static final int spanCount = 249;

        public static final int spinBars = 250;

        public static final int spinnerDropDownItemStyle = 251;

        public static final int spinnerStyle = 252;

        public static final int splitTrack = 253;

        public static final int srcCompat = 254;

        public static final int stackFromEnd = 255;

        public static final int state_above_anchor = 256;

        public static final int subMenuArrow = 257;

        public static final int submitBackground = 258;

        public static final int subtitle = 259;

        public static final int subtitleTextAppearance = 260;

        public static final int subtitleTextColor = 261;

        public static final int subtitleTextStyle = 262;

        public static final int suggestionRowLayout = 263;

        public static final int switchMinWidth = 264;

        public static final int switchPadding = 265;

        public static final int switchStyle = 266;

        public static final int switchTextAppearance = 267;

        public static final int textAllCaps = 268;

        public static final int textAppearanceLargePopupMenu = 269;

        public static final int textAppearanceListItem = 270;

        public static final int textAppearanceListItemSecondary = 271;

        public static final int textAppearanceListItemSmall = 272;

        public static final int textAppearancePopupMenuHeader = 273;

        public static final int textAppearanceSearchResultSubtitle = 274;

        public static final int textAppearanceSearchResultTitle = 275;

        public static final int textAppearanceSmallPopupMenu = 276;

        public static final int textColorAlertDialogListItem = 277;

        public static final int textColorSearchUrl = 278;

        public static final int textLocale = 279;

        /**
         * theme (280) is separate from styleable's View_theme (1717) and View_android_theme
         * (1714).
         */
        public static final int theme = 280;

        public static final int thickness = 281;

        public static final int thumbTextPadding = 282;

        public static final int thumbTint = 283;

        public static final int thumbTintMode = 284;

        public static final int tickMark = 285;

        public static final int tickMarkTint = 286;

        public static final int tickMarkTintMode = 287;

        public static final int tint = 288;

        public static final int tintMode = 289;

        /**
         * title (290) is separate from id's title (832) and styleable's ActionBar_title (1314) and
         * Toolbar_title (1704).
         */
        public static final int title = 290;

        public static final int titleMargin = 291;

        public static final int titleMarginBottom = 292;

        public static final int titleMarginEnd = 293;

        public static final int titleMarginStart = 294;

        public static final int titleMarginTop = 295;

        public static final int titleMargins = 296;

        public static final int titleTextAppearance = 297;

        public static final int titleTextColor = 298;

        public static final int titleTextStyle = 299;

        public static final int toolbarNavigationButtonStyle = 300;

        public static final int toolbarStyle = 301;

        public static final int tooltipForegroundColor = 302;

        public static final int tooltipFrameBackground = 303;

        public static final int tooltipText = 304;

        public static final int track = 305;

        public static final int trackTint = 306;

        public static final int trackTintMode = 307;

        public static final int ttcIndex = 308;

        public static final int viewInflaterClass = 309;

        public static final int voiceIcon = 310;

        public static final int windowActionBar = 311;

        public static final int windowActionBarOverlay = 312;

        public static final int windowActionModeOverlay = 313;

        public static final int windowFixedHeightMajor = 314;

        public static final int windowFixedHeightMinor = 315;

        public static final int windowFixedWidthMajor = 316;

        public static final int windowFixedWidthMinor = 317;

        public static final int windowMinWidthMajor = 318;

        public static final int windowMinWidthMinor = 319;

        /**
         * windowNoTitle (320) is the top of the attr band; bool starts at 321.
         */
        public static final int windowNoTitle = 320;

    }
    /**
     * Holds the lowest band, 1 to 32; attr starts at 33.
     */
    public static final class anim {

        /**
         * abc_fade_in holds 1, the smallest value in the file.
         */
        public static final int abc_fade_in = 1;

        public static final int abc_fade_out = 2;

        public static final int abc_grow_fade_in_from_bottom = 3;

        public static final int abc_popup_enter = 4;

        public static final int abc_popup_exit = 5;

        public static final int abc_shrink_fade_out_from_bottom = 6;

        public static final int abc_slide_in_bottom = 7;

        public static final int abc_slide_in_top = 8;

        public static final int abc_slide_out_bottom = 9;

        public static final int abc_slide_out_top = 10;

        public static final int abc_tooltip_enter = 11;

        public static final int abc_tooltip_exit = 12;

        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 13;

        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 14;

        public static final int btn_checkbox_to_checked_icon_null_animation = 15;

        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 16;

        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 17;

        public static final int btn_checkbox_to_unchecked_icon_null_animation = 18;

        public static final int btn_radio_to_off_mtrl_dot_group_animation = 19;

        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 20;

        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 21;

        public static final int btn_radio_to_on_mtrl_dot_group_animation = 22;

        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 23;

        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 24;

        /**
         * The eight popu_ fields cover 25 to 32: grow_to bottom, left, right, top (25 to 28), then
         * shrink_to in the same side order (29 to 32).
         */
        public static final int popu_grow_to_bottom = 25;

        public static final int popu_grow_to_left = 26;

        public static final int popu_grow_to_right = 27;

        public static final int popu_grow_to_top = 28;

        public static final int popu_shrink_to_bottom = 29;

        public static final int popu_shrink_to_left = 30;

        public static final int popu_shrink_to_right = 31;

        /**
         * popu_shrink_to_top holds 32, the top of the anim band, one below attr's actionBarDivider
         * (33).
         */
        public static final int popu_shrink_to_top = 32;

    }
}
