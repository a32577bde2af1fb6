/*
 * Holds a flat table of named integer identifiers as public static int fields, with no methods or
 * logic of its own. Other code reads a field by its qualified name, for example
 * AttributeIds.textSize, and gets the int stored there, here 2130771979. The fields are not final,
 * so they are ordinary static variables rather than compile-time constants. One copy of each is
 * shared by every reader of this class within the same class loader.
 */
package unnamed;

/**
 * The class is final with only the implicit public no-argument constructor, so it cannot be
 * extended. An instance would carry no state, since every field is static. The first read of any
 * field triggers class initialization, which runs all the initializers below in textual order.
 */
public final class AttributeIds
{
    /**
     * These fields are not final, so the Java compiler does not inline their values into callers;
     * each use compiles to a field read. A changed value here therefore reaches callers without
     * recompiling them. The same rule means the fields cannot serve as switch case labels, which
     * require constant expressions, so callers must compare with equality tests instead.
     */
    public static int actionBarDivider=2130772024;
    public static int actionBarItemBackground=2130772025;
    /**
     * Fields appear by name, not by value: actionBarSize holds 2130772023, one below
     * actionBarDivider's 2130772024 two lines above. Finding which name owns a given int therefore
     * means checking the fields one by one, for example through reflection, rather than indexing
     * or searching by value.
     */
    public static int actionBarSize=2130772023;
    public static int actionBarSplitStyle=2130772021;
    public static int actionBarStyle=2130772020;
    public static int actionBarTabBarStyle=2130772017;
    public static int actionBarTabStyle=2130772016;
    public static int actionBarTabTextStyle=2130772018;
    public static int actionBarWidgetTheme=2130772022;
    public static int actionButtonStyle=2130772068;
    public static int actionDropDownStyle=2130772067;
    public static int actionMenuTextAppearance=2130772026;
    public static int actionMenuTextColor=2130772027;
    public static int actionModeBackground=2130772030;
    public static int actionModeCloseButtonStyle=2130772029;
    public static int actionModeCloseDrawable=2130772032;
    public static int actionModePopupWindowStyle=2130772034;
    public static int actionModeShareDrawable=2130772033;
    public static int actionModeSplitBackground=2130772031;
    public static int actionModeStyle=2130772028;
    public static int actionOverflowButtonStyle=2130772019;
    public static int actionSpinnerItemStyle=2130772073;
    public static int activatedBackgroundIndicator=2130772081;
    public static int activityChooserViewStyle=2130772080;
    public static int animationDuration=2130772112;
    /**
     * Short, generic names such as background, height and divider are safe to keep because callers
     * always reach them through the class, as AttributeIds.background. They cannot collide with
     * same-named fields or locals elsewhere unless a caller statically imports this class.
     */
    public static int background=2130772012;
    public static int backgroundSplit=2130772013;
    public static int backgroundStacked=2130772089;
    public static int bottomBarColor=2130772108;
    public static int bottomBarHeight=2130772109;
    public static int buttonStyleSmall=2130772035;
    public static int cacheColorHint=2130771999;
    public static int centered=2130772127;
    public static int clipPadding=2130772138;
    public static int closedHandle=2130772116;
    public static int columnWidth=2130772006;
    public static int customNavigationLayout=2130772090;
    public static int displayOptions=2130772084;
    public static int divider=2130772015;
    public static int dividerVertical=2130772066;
    public static int drawSelectorOnTop=2130771995;
    public static int dropDownHintAppearance=2130772082;
    public static int dropDownListViewStyle=2130772070;
    public static int dropdownListPreferredItemHeight=2130772072;
    public static int expandActivityOverflowButtonDrawable=2130772105;
    public static int fadeDelay=2130772150;
    /**
     * fadeLength, at 2130772151, is the largest value in the table, and switchStyle, at
     * 2130771968, is the smallest. All the other fields lie between these two, a span of 183. A
     * range check on that span can rule out ints that match none of these fields, but it cannot
     * prove that a value inside the span is used.
     */
    public static int fadeLength=2130772151;
    public static int fades=2130772149;
    public static int fillColor=2130772131;
    public static int fontFamily=2130771982;
    public static int footerColor=2130772139;
    public static int footerIndicatorHeight=2130772142;
    public static int footerIndicatorStyle=2130772141;
    public static int footerIndicatorUnderlinePadding=2130772143;
    public static int footerLineHeight=2130772140;
    public static int footerPadding=2130772144;
    public static int gapWidth=2130772137;
    public static int gravity=2130771992;
    public static int gridViewStyle=2130771993;
    public static int headerBackground=2130772099;
    public static int height=2130772014;
    public static int homeAsUpIndicator=2130772069;
    public static int homeLayout=2130772091;
    public static int horizontalDivider=2130772097;
    public static int horizontalSpacing=2130772003;
    public static int icon=2130772087;
    public static int iconifiedByDefault=2130772106;
    public static int imageHeight=2130771988;
    public static int imageReflectionRatio=2130771991;
    public static int imageWidth=2130771987;
    public static int indeterminateProgressStyle=2130772093;
    public static int initialActivityCount=2130772104;
    public static int itemBackground=2130772100;
    public static int itemIconDisabledAlpha=2130772102;
    public static int itemPadding=2130772095;
    public static int itemTextAppearance=2130772096;
    public static int linePosition=2130772145;
    public static int lineWidth=2130772136;
    public static int linearFlying=2130772114;
    public static int listPopupWindowStyle=2130772079;
    public static int listPreferredItemHeightSmall=2130772060;
    public static int listPreferredItemPaddingLeft=2130772061;
    public static int listPreferredItemPaddingRight=2130772062;
    public static int listSelector=2130771994;
    public static int logo=2130772088;
    public static int navigationMode=2130772083;
    public static int numColumns=2130772008;
    public static int numRows=2130772009;
    public static int openedHandle=2130772115;
    public static int pageColor=2130772132;
    public static int popupMenuStyle=2130772071;
    public static int position=2130772113;
    public static int preserveIconSpacing=2130772103;
    public static int progressBarPadding=2130772094;
    public static int progressBarStyle=2130772092;
    public static int queryHint=2130772107;
    public static int radius=2130772133;
    public static int reflectionGap=2130771990;
    public static int rowHeight=2130772007;
    public static int scrollDirectionLandscape=2130772002;
    public static int scrollDirectionPortrait=2130772001;
    public static int scrollingCache=2130771997;
    public static int searchAutoCompleteTextView=2130772046;
    public static int searchDropdownBackground=2130772047;
    public static int searchResultListItemHeight=2130772057;
    public static int searchViewCloseIcon=2130772048;
    public static int searchViewEditQuery=2130772052;
    public static int searchViewEditQueryBackground=2130772053;
    public static int searchViewGoIcon=2130772049;
    public static int searchViewSearchIcon=2130772050;
    public static int searchViewTextField=2130772054;
    public static int searchViewTextFieldRight=2130772055;
    public static int searchViewVoiceIcon=2130772051;
    public static int selectableItemBackground=2130772036;
    public static int selectedBold=2130772146;
    public static int selectedColor=2130772128;
    public static int shelfBackground=2130772111;
    public static int smoothScrollbar=2130772000;
    public static int snap=2130772134;
    public static int spinnerDropDownItemStyle=2130772045;
    public static int spinnerItemStyle=2130772044;
    public static int stackFromBottom=2130771996;
    public static int stretchMode=2130772005;
    public static int strokeColor=2130772135;
    public static int strokeWidth=2130772129;
    public static int subtitle=2130772086;
    public static int subtitleTextStyle=2130772011;
    public static int switchMinWidth=2130771975;
    public static int switchPadding=2130771976;
    /**
     * switchStyle holds the lowest value, 2130771968. Its neighbours thumb at 2130771969 and track
     * at 2130771970 follow one apart, so this field leads that run despite sitting far down the
     * name-ordered list.
     */
    public static int switchStyle=2130771968;
    public static int switchTextAppearance=2130771974;
    public static int tabIndicatorHeight=2130772110;
    public static int textAllCaps=2130771986;
    public static int textAppearance=2130771977;
    public static int textAppearanceLargePopupMenu=2130772038;
    public static int textAppearanceListItemSmall=2130772063;
    public static int textAppearanceSearchResultSubtitle=2130772059;
    public static int textAppearanceSearchResultTitle=2130772058;
    public static int textAppearanceSmall=2130772040;
    public static int textAppearanceSmallPopupMenu=2130772039;
    public static int textColor=2130771978;
    public static int textColorHighlight=2130771983;
    public static int textColorHint=2130771984;
    public static int textColorLink=2130771985;
    public static int textColorPrimary=2130772041;
    public static int textColorPrimaryDisableOnly=2130772042;
    public static int textColorPrimaryInverse=2130772043;
    public static int textColorSearchUrl=2130772056;
    /**
     * textOff (2130771972) and textOn (2130771971) differ by one, with the "off" name holding the
     * higher value. Code should compare against each field directly rather than derive one from
     * the other by adding or subtracting, since name order predicts nothing about values.
     */
    public static int textOff=2130771972;
    public static int textOn=2130771971;
    public static int textSize=2130771979;
    public static int textStyle=2130771980;
    public static int thumb=2130771969;
    public static int thumbTextPadding=2130771973;
    public static int title=2130772085;
    public static int titlePadding=2130772147;
    public static int titleTextStyle=2130772010;
    public static int topPadding=2130772148;
    public static int track=2130771970;
    public static int transcriptMode=2130771998;
    public static int transitionDrawable=2130772117;
    public static int transitionDrawableLength=2130772118;
    public static int transitionTextColorDown=2130772120;
    public static int transitionTextColorUp=2130772119;
    public static int typeface=2130771981;
    public static int unselectedColor=2130772130;
    public static int verticalDivider=2130772098;
    public static int verticalSpacing=2130772004;
    /**
     * The six vpi style fields hold 2130772121 through 2130772126. Even inside this group the
     * order differs: vpiTabPageIndicatorStyle (2130772125) is listed before
     * vpiTitlePageIndicatorStyle (2130772124).
     */
    public static int vpiCirclePageIndicatorStyle=2130772121;
    public static int vpiIconPageIndicatorStyle=2130772122;
    public static int vpiLinePageIndicatorStyle=2130772123;
    public static int vpiTabPageIndicatorStyle=2130772125;
    public static int vpiTitlePageIndicatorStyle=2130772124;
    public static int vpiUnderlinePageIndicatorStyle=2130772126;
    public static int windowActionBar=2130772075;
    public static int windowActionBarOverlay=2130772076;
    public static int windowActionModeOverlay=2130772077;
    public static int windowAnimationStyle=2130772101;
    public static int windowContentOverlay=2130772037;
    public static int windowMinWidthMajor=2130772064;
    public static int windowMinWidthMinor=2130772065;
    public static int windowNoTitle=2130772074;
    public static int windowSplitActionBar=2130772078;
    /**
     * When adding or editing a field, the compiler does not check that values are distinct. If two
     * fields held the same int, an equality test against either would match both, and name lookup
     * by value would become ambiguous.
     */
    public static int withReflection=2130771989;
}
