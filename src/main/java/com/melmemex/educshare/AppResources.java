/*
 * Maps resource names to the integer IDs that the Android resource system resolves at runtime,
 * with one nested holder class per resource type (animation, color, layout, string and so on).
 * Code reads a field such as AppResources.layout.activity_main and passes the number to an Android
 * API, which finds the matching packaged resource; this class holds no resource data itself. The
 * same name can appear in several holders with different numbers, so the holder class is part of a
 * resource's identity. Every field is a mutable public static int, so its value is shared across
 * the process and read at each use.
 */
package com.melmemex.educshare;

/**
 * This class only groups IDs, so nothing here needs an instance. The holder name plus the field
 * name picks the ID: AppResources.drawable.remove is 2131231035 and AppResources.raw.remove is
 * 2131951621, which are two different resources.
 */
public final class AppResources {
    /**
     * The private constructor stops instantiation. Every nested holder below repeats this pattern
     * for the same reason.
     */
    private AppResources() {}

    /**
     * Animation IDs for view animations. The ID is passed to a loader such as
     * AnimationUtils.loadAnimation, which builds a new Animation object on each call.
     */
    public static final class anim {
        private anim() {}

        /**
         * This field is not final, so it is not a compile-time constant. It cannot be used as a
         * switch case label, and each use reads the field's current value. The same holds for
         * every field in every holder.
         */
        public static int fade_in_scale = 2130771996;
    }

    /**
     * Animator resources are a separate kind from anim. They are loaded through AnimatorInflater,
     * not AnimationUtils, and the two loaders are not interchangeable.
     */
    public static final class animator {
        private animator() {}

        /**
         * This shares its name with drawable.favorite_click but has a different number (2130837507
         * against 2131230887). The holder must therefore match the API that receives the value.
         */
        public static int favorite_click = 2130837507;
    }

    /**
     * Array resources are read with Resources.getStringArray, getIntArray or obtainTypedArray,
     * depending on the element type. A TypedArray from obtainTypedArray should be recycled after
     * use.
     */
    public static final class array {
        private array() {}

        /**
         * The plain, _dev and _prod entries are three distinct arrays with consecutive numbers.
         * Which one applies is decided by the code that reads them, not by this table.
         */
        public static int com_google_android_gms_fonts_certs = 2130903040;
        public static int com_google_android_gms_fonts_certs_dev = 2130903041;
        public static int com_google_android_gms_fonts_certs_prod = 2130903042;
        public static int document_types = 2130903043;
        public static int preloaded_fonts = 2130903044;
        public static int ue_options = 2130903045;
    }

    /**
     * These are color IDs, not color values. Resolve one with ContextCompat.getColor or
     * Resources.getColor before drawing. Passing white (2131100471) straight to setBackgroundColor
     * would treat that number itself as an ARGB color.
     */
    public static final class color {
        private color() {}

        public static int background_color1 = 2131099677;
        public static int black = 2131099682;
        public static int black_bleu = 2131099683;
        public static int border_color1 = 2131099684;
        public static int error_color = 2131099756;
        public static int gray = 2131099761;
        public static int m3_primary = 2131099822;
        public static int m3_secondary = 2131100004;
        public static int m3_sys_color_dynamic_light_background = 2131100084;
        public static int m3_sys_color_dynamic_light_on_primary = 2131100093;
        public static int m3_sys_color_dynamic_light_on_primary_container = 2131100094;
        public static int m3_sys_color_dynamic_light_on_secondary_container = 2131100096;
        public static int m3_sys_color_dynamic_light_on_surface = 2131100097;
        public static int m3_sys_color_dynamic_light_on_surface_variant = 2131100098;
        public static int m3_sys_color_dynamic_light_outline = 2131100101;
        public static int m3_sys_color_dynamic_light_primary = 2131100103;
        public static int m3_sys_color_dynamic_light_primary_container = 2131100104;
        public static int m3_sys_color_dynamic_light_secondary_container = 2131100106;
        public static int m3_sys_color_dynamic_light_surface = 2131100107;
        public static int m3_sys_color_dynamic_light_surface_variant = 2131100115;
        public static int m3_tertiary = 2131100182;
        public static int mu_background = 2131100421;
        public static int mu_onPrimary = 2131100422;
        public static int mu_onSurface = 2131100423;
        public static int mu_onSurfaceVariant = 2131100424;
        public static int mu_primary = 2131100425;
        public static int mu_surface = 2131100426;
        /**
         * primary_color and primary_color1 (2131100429 and 2131100430) are separate resources. A
         * trailing digit is part of the name, not a variant selector, and the same applies to
         * text_color and text_color1.
         */
        public static int primary_color = 2131100429;
        public static int primary_color1 = 2131100430;
        public static int primary_color_dark = 2131100431;
        public static int primary_color_light = 2131100432;
        public static int purple_200 = 2131100441;
        public static int purple_500 = 2131100442;
        public static int purple_700 = 2131100443;
        public static int secondary_color = 2131100446;
        public static int secondary_color1 = 2131100447;
        public static int secondary_text_color = 2131100448;
        public static int success_color1 = 2131100453;
        public static int teal_200 = 2131100460;
        public static int teal_700 = 2131100461;
        public static int text_color = 2131100462;
        public static int text_color1 = 2131100463;
        public static int text_primary = 2131100464;
        public static int text_secondary = 2131100465;
        public static int text_secondary_color1 = 2131100466;
        public static int white = 2131100471;
    }

    /**
     * Dimension IDs. Resources.getDimension returns a float, and getDimensionPixelSize rounds to
     * whole pixels. Both convert for the current display density at lookup time.
     */
    public static final class dimen {
        private dimen() {}

        public static int activity_horizontal_margin = 2131165265;
        public static int activity_vertical_margin = 2131165266;
        public static int button_corner_radius = 2131165270;
        public static int button_height = 2131165271;
        public static int card_corner_radius = 2131165272;
        public static int card_elevation = 2131165273;
        public static int default_margin = 2131165286;
        public static int fab_margin = 2131165337;
        public static int input_corner_radius = 2131165348;
        public static int input_field_height = 2131165349;
        public static int large_margin = 2131165353;
        public static int nav_header_height = 2131165977;
        public static int nav_header_vertical_spacing = 2131165978;
        public static int small_margin = 2131165995;
    }

    /**
     * Drawable IDs, used with setImageResource, ContextCompat.getDrawable and similar calls.
     * Looking up a number taken from another holder either throws Resources.NotFoundException or
     * loads a different resource.
     */
    public static final class drawable {
        private drawable() {}

        public static int ajouter = 2131230840;
        public static int animation = 2131230841;
        public static int avis = 2131230844;
        public static int background = 2131230845;
        public static int background_gradient = 2131230846;
        public static int bg_glass_container = 2131230847;
        public static int bg_glass_spinner = 2131230848;
        public static int bibliotheque = 2131230849;
        public static int bienvenue = 2131230850;
        public static int commentaire = 2131230859;
        public static int communaute = 2131230879;
        public static int divider = 2131230885;
        public static int favoris = 2131230886;
        /**
         * favorite_click here (2131230887) differs from animator.favorite_click (2130837507).
         */
        public static int favorite_click = 2131230887;
        public static int favorite_toggle = 2131230888;
        public static int filter_button_background = 2131230889;
        public static int home_background1 = 2131230892;
        public static int home_drawable2 = 2131230893;
        public static int home_drawable3 = 2131230894;
        /**
         * ic, ic_, ic__ and ic___ are four separate drawables that differ only in their trailing
         * underscores. Their numbers run from 2131230895 to 2131230898.
         */
        public static int ic = 2131230895;
        public static int ic_ = 2131230896;
        public static int ic__ = 2131230897;
        public static int ic___ = 2131230898;
        public static int ic_add_doc1 = 2131230899;
        public static int ic_add_doc2 = 2131230900;
        public static int ic_add_document = 2131230901;
        public static int ic_attach_file = 2131230903;
        public static int ic_download = 2131230912;
        public static int ic_edit = 2131230913;
        public static int ic_explore_documents = 2131230914;
        /**
         * The filled and outline favorite icons have separate IDs, so code that swaps between them
         * must pick one or the other explicitly.
         */
        public static int ic_favorite_filled = 2131230915;
        public static int ic_favorite_outline = 2131230916;
        public static int ic_launcher_background = 2131230918;
        public static int ic_launcher_foreground = 2131230919;
        public static int ic_menu_camera = 2131230923;
        public static int ic_menu_gallery = 2131230924;
        public static int ic_menu_slideshow = 2131230925;
        public static int ic_new_doc = 2131230930;
        public static int ic_open_doc = 2131230931;
        public static int ic_profile = 2131230935;
        public static int ic_profile2 = 2131230936;
        public static int ic_school = 2131230937;
        public static int ic_search = 2131230938;
        public static int ic_search1 = 2131230939;
        public static int ic_send_msg = 2131230941;
        public static int ic_share = 2131230942;
        public static int ic_show = 2131230943;
        public static int ic_start = 2131230944;
        public static int ic_subject = 2131230945;
        public static int ic_title = 2131230946;
        public static int ic_type = 2131230947;
        public static int ic_upload = 2131230948;
        public static int ic_view = 2131230949;
        public static int icone = 2131230950;
        public static int img = 2131230951;
        public static int img_1 = 2131230952;
        public static int img_rad = 2131230953;
        public static int info = 2131230955;
        public static int key = 2131230956;
        public static int lauch = 2131230957;
        public static int like = 2131230958;
        public static int like2 = 2131230959;
        public static int loger = 2131230960;
        public static int new_doc = 2131231020;
        public static int notification = 2131231021;
        public static int remove = 2131231035;
        public static int search_input_background = 2131231036;
        public static int side_nav_bar = 2131231037;
        public static int splash_background = 2131231038;
        public static int utilisateur = 2131231042;
        /**
         * view here (2131231043) and id.view (2131362480) share a name, and only the holder tells
         * them apart.
         */
        public static int view = 2131231043;
    }

    /**
     * Font IDs, passed to ResourcesCompat.getFont. An ID that matches no font resource throws
     * Resources.NotFoundException.
     */
    public static final class font {
        private font() {}

        public static int arbutus = 2131296256;
        public static int baloo = 2131296257;
        public static int baloo_2_medium = 2131296258;
        public static int baloo_bold = 2131296259;
        public static int diplomata_sc = 2131296260;
        public static int roboto_flex = 2131296261;
    }

    /**
     * One flat set of identifiers declared with an id, whatever declared them. findViewById
     * returns null when the ID is absent from the inflated hierarchy, so a view ID only works with
     * a layout that declares it.
     */
    public static final class id {
        private id() {}

        public static int action_download = 2131361853;
        /**
         * Entries prefixed action_ or nav_ share this holder with view IDs, so the number alone
         * does not show what kind of item it names.
         */
        public static int action_nav_library_to_nav_docs_descriptions = 2131361860;
        public static int action_nav_profile_to_nav_modify_profile = 2131361861;
        public static int action_settings = 2131361862;
        public static int activityDescription = 2131361865;
        public static int activityType = 2131361866;
        public static int activity_section_title = 2131361868;
        public static int animDocs = 2131361879;
        /**
         * animation, animation1 and animationAdd are three distinct IDs. animation also exists in
         * drawable with a different number (2131230841).
         */
        public static int animation = 2131361882;
        public static int animation1 = 2131361883;
        public static int animationAdd = 2131361884;
        /**
         * app_bar_main also names a layout (2131558432). This value (2131361887) is the ID, so
         * passing it to an inflater in place of the layout value would fail.
         */
        public static int app_bar_main = 2131361887;
        public static int authorLabelText = 2131361891;
        public static int authorNameText = 2131361892;
        public static int background_section_description = 2131361898;
        public static int background_section_title = 2131361899;
        public static int btn_choose_file = 2131361916;
        public static int btn_share_document = 2131361917;
        public static int button2 = 2131361918;
        public static int button3 = 2131361919;
        public static int buttonDownload = 2131361920;
        public static int buttonEditProfile = 2131361921;
        public static int buttonOpen = 2131361922;
        public static int buttonSendComment = 2131361924;
        public static int buttonShareDocument = 2131361925;
        public static int button_add_document = 2131361926;
        public static int button_send_message = 2131361927;
        public static int button_view_documents = 2131361928;
        public static int categoriesRV = 2131361933;
        public static int changeAvatarButton = 2131361942;
        public static int comments_list = 2131361954;
        public static int composeFilePicker = 2131361955;
        public static int confirmPasswordEditText = 2131361958;
        public static int confirmPasswordLabel = 2131361959;
        public static int dateText = 2131361977;
        public static int docAvatar = 2131361998;
        public static int docsNumber = 2131361999;
        public static int documentImage = 2131362000;
        public static int documentThumbnailImage = 2131362001;
        public static int documentTitle = 2131362002;
        public static int documentTitleText = 2131362003;
        public static int document_list = 2131362004;
        /**
         * downloadCount and downloadsCount differ by one letter and are different IDs (2131362005
         * and 2131362006). A mix-up between them still compiles and then finds no view at runtime.
         */
        public static int downloadCount = 2131362005;
        public static int downloadsCount = 2131362006;
        public static int downloadsLabel = 2131362007;
        public static int drawer_layout = 2131362016;
        public static int editTextNewComment = 2131362023;
        public static int editTextText = 2131362024;
        public static int emailEditText = 2131362028;
        public static int emailLabel = 2131362029;
        public static int end = 2131362031;
        public static int et_document_title = 2131362036;
        public static int fab = 2131362040;
        public static int fav = 2131362042;
        /**
         * fileSize, fileSizeText, fileSizeUnit and fileSizeUnitText are four different IDs.
         * Looking up one that the current layout does not declare returns null.
         */
        public static int fileSize = 2131362043;
        public static int fileSizeText = 2131362044;
        public static int fileSizeUnit = 2131362045;
        public static int fileSizeUnitText = 2131362046;
        public static int firstNameEditText = 2131362051;
        public static int firstNameLabel = 2131362052;
        /**
         * Each fragment_* entry here shares its name with a layout entry. For example,
         * fragment_home is 2131362066 here and 2131558462 in layout.
         */
        public static int fragment_add_new_doc = 2131362062;
        public static int fragment_community = 2131362063;
        public static int fragment_docs_descriptions = 2131362065;
        public static int fragment_home = 2131362066;
        public static int fragment_library = 2131362067;
        public static int fragment_modify_profile = 2131362068;
        public static int fragment_profile = 2131362069;
        public static int fullscreen_image = 2131362072;
        public static int headerCard = 2131362083;
        public static int headerHorizontalLayout = 2131362084;
        public static int header_app_name = 2131362085;
        public static int header_home_description = 2131362086;
        public static int imageView = 2131362103;
        public static int imageView2 = 2131362104;
        public static int imageView3 = 2131362105;
        public static int imageViewDocPreview = 2131362106;
        public static int imageViewDocumentIcon = 2131362107;
        public static int itempRemove = 2131362118;
        public static int itempShow = 2131362119;
        public static int joinDate = 2131362120;
        public static int joinDateLabel = 2131362121;
        public static int lastNameEditText = 2131362125;
        public static int lastNameLabel = 2131362126;
        /**
         * likeCount and likeCountText are distinct IDs, as are pageCount and pageCountText below.
         */
        public static int likeCount = 2131362132;
        public static int likeCountText = 2131362133;
        public static int likeIconImage = 2131362134;
        public static int logo = 2131362141;
        /**
         * main collides by name with menu.main (2131689473).
         */
        public static int main = 2131362145;
        public static int mainVerticalLayout = 2131362146;
        public static int mbTV1 = 2131362172;
        public static int mbTV2 = 2131362173;
        /**
         * mobile_navigation is both this ID and navigation.mobile_navigation (2131820544).
         */
        public static int mobile_navigation = 2131362177;
        public static int modifyProfileTitle = 2131362178;
        public static int myBar = 2131362210;
        public static int nav_about = 2131362211;
        public static int nav_avis = 2131362212;
        public static int nav_community = 2131362213;
        public static int nav_docs_descriptions = 2131362215;
        public static int nav_home = 2131362216;
        public static int nav_host_fragment_content_main = 2131362218;
        public static int nav_library = 2131362219;
        public static int nav_modify_profile = 2131362220;
        public static int nav_new_doc = 2131362221;
        public static int nav_profile = 2131362222;
        public static int nav_view = 2131362223;
        public static int newPasswordEditText = 2131362234;
        public static int newPasswordLabel = 2131362235;
        public static int noteContentText = 2131362241;
        public static int options = 2131362262;
        public static int pageCount = 2131362267;
        public static int pageCountText = 2131362268;
        public static int pageLabel = 2131362269;
        public static int pageLabelText = 2131362270;
        public static int phoneEditText = 2131362281;
        public static int phoneLabel = 2131362282;
        public static int profileAvatar = 2131362288;
        public static int profileEmail = 2131362289;
        public static int profileName = 2131362290;
        public static int profileStatus = 2131362291;
        public static int progressBar2 = 2131362292;
        public static int recyclerViewSharedDocuments = 2131362298;
        public static int recyclerViewUsers = 2131362299;
        public static int recycler_view_activities = 2131362300;
        public static int refresh = 2131362301;
        public static int saveButton = 2131362313;
        public static int scrollView = 2131362322;
        public static int search_button = 2131362326;
        public static int selectionCheckbox = 2131362336;
        public static int senderAndSendDate = 2131362338;
        public static int shareImageView = 2131362339;
        /**
         * sharedDocsCount, sharedDocumentsCount and sharedDocumentsText are three separate IDs, so
         * code must use the exact one that the layout declares.
         */
        public static int sharedDocsCount = 2131362340;
        public static int sharedDocsLabel = 2131362341;
        public static int sharedDocumentsCount = 2131362342;
        public static int sharedDocumentsText = 2131362343;
        public static int sharedDocumentsTitle = 2131362344;
        public static int sharedInfo = 2131362345;
        public static int sp_document_type = 2131362364;
        public static int sp_subject = 2131362365;
        public static int sp_ue = 2131362366;
        public static int spinner2 = 2131362369;
        public static int spinner3 = 2131362370;
        public static int start = 2131362381;
        public static int textView1 = 2131362413;
        public static int textView2 = 2131362414;
        public static int textView21 = 2131362415;
        public static int textView23 = 2131362416;
        public static int textView25 = 2131362417;
        public static int textView252 = 2131362418;
        public static int textView253 = 2131362419;
        public static int textView254 = 2131362420;
        public static int textView27 = 2131362421;
        public static int textView273 = 2131362422;
        public static int textView3 = 2131362423;
        public static int textView30 = 2131362424;
        public static int textViewCategory = 2131362425;
        public static int textViewDocumentDetails = 2131362426;
        public static int textViewDocumentTitle = 2131362427;
        public static int textViewFileSize = 2131362428;
        public static int textViewSharedBy = 2131362429;
        public static int textViewSubject = 2131362430;
        public static int textViewUE = 2131362431;
        public static int textViewUserCount = 2131362432;
        public static int toolbar = 2131362447;
        public static int tvBtnRemove = 2131362462;
        public static int tv_document_title = 2131362463;
        public static int tv_document_type = 2131362464;
        public static int tv_file_status = 2131362465;
        public static int tv_subject = 2131362466;
        public static int tv_ue = 2131362467;
        public static int tv_welcome_message = 2131362468;
        public static int txtCategory = 2131362469;
        public static int userMailTV = 2131362475;
        public static int userNameTV = 2131362476;
        public static int userNameText1 = 2131362477;
        public static int userPhoto = 2131362478;
        public static int view = 2131362480;
        public static int viewIs = 2131362481;
        public static int webView = 2131362491;
        public static int webViewLogin = 2131362492;
    }

    /**
     * Layout IDs for setContentView or LayoutInflater.inflate. Inflating with a non-null parent
     * and attachToRoot set to false gives the new view the parent's layout params without adding
     * it to the parent.
     */
    public static final class layout {
        private layout() {}

        public static int activities_list = 2131558428;
        public static int activity_login = 2131558429;
        public static int activity_main = 2131558430;
        public static int activity_start = 2131558431;
        public static int app_bar_main = 2131558432;
        public static int category_list = 2131558435;
        public static int comment_list = 2131558436;
        public static int content_main = 2131558437;
        public static int dialog_fullscreen_image = 2131558454;
        /**
         * doc_list and doc_list2 are two separate layouts. Choosing between them is up to the code
         * that inflates them.
         */
        public static int doc_list = 2131558455;
        public static int doc_list2 = 2131558456;
        public static int fragment_about = 2131558457;
        public static int fragment_add_new_doc = 2131558458;
        public static int fragment_avis = 2131558459;
        public static int fragment_community = 2131558460;
        public static int fragment_docs_descriptions = 2131558461;
        public static int fragment_home = 2131558462;
        public static int fragment_library = 2131558463;
        public static int fragment_modify_profile = 2131558464;
        public static int fragment_profile = 2131558465;
        public static int nav_header_main = 2131558519;
        public static int recycler_view_item = 2131558526;
        public static int test = 2131558531;
        public static int test2 = 2131558532;
        public static int users_list = 2131558533;
    }

    /**
     * Menu IDs for MenuInflater.inflate, which appends items to the given Menu. Inflating twice
     * into the same Menu duplicates its items.
     */
    public static final class menu {
        private menu() {}

        public static int activity_main_drawer = 2131689472;
        public static int main = 2131689473;
        public static int popup_menu = 2131689474;
        public static int selection_menu = 2131689475;
    }

    /**
     * Launcher icon IDs from the mipmap resources, which can keep densities above the device's own
     * for launchers that ask for them.
     */
    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131755008;
        public static int ic_launcher_round = 2131755009;
    }

    /**
     * This is the only navigation entry, and it is distinct from id.mobile_navigation.
     */
    public static final class navigation {
        private navigation() {}

        public static int mobile_navigation = 2131820544;
    }

    /**
     * Plural IDs go to getQuantityString(id, quantity, args). The quantity picks the grammatical
     * form and the args fill the placeholders, so a count is often passed twice, as in
     * getQuantityString(items_selected, 3, 3). In an English locale, 1 selects the one form and 3
     * selects the other form.
     */
    public static final class plurals {
        private plurals() {}

        public static int items_selected = 2131886080;
    }

    /**
     * Raw IDs point at files kept byte for byte. openRawResource returns an InputStream that the
     * caller must close.
     */
    public static final class raw {
        private raw() {}

        public static int animation_login1 = 2131951616;
        public static int animation_login2 = 2131951617;
        public static int animation_send = 2131951618;
        public static int loading = 2131951620;
        /**
         * remove here (2131951621) differs from drawable.remove (2131231035).
         */
        public static int remove = 2131951621;
        public static int sound = 2131951622;
    }

    /**
     * String IDs. getString(id) returns the text for the current locale, and getString(id, args)
     * formats it, throwing when the format and the arguments disagree.
     */
    public static final class string {
        private string() {}

        /**
         * Resource names are case-sensitive, so the field must be written SendError exactly as
         * declared.
         */
        public static int SendError = 2132017152;
        public static int action_logout = 2132017180;
        public static int add_doc_welcome = 2132017181;
        public static int add_document = 2132017182;
        public static int add_new_document = 2132017183;
        public static int apercu = 2132017187;
        public static int app_name = 2132017188;
        public static int cancel = 2132017204;
        public static int category_label = 2132017205;
        public static int category_value = 2132017206;
        public static int choose_file = 2132017210;
        public static int community_title = 2132017232;
        public static int delete = 2132017236;
        public static int document_details_title = 2132017238;
        public static int document_title = 2132017239;
        public static int document_title_hint = 2132017240;
        public static int document_title_organic_chemistry = 2132017241;
        public static int document_type = 2132017242;
        public static int download = 2132017243;
        public static int download_button = 2132017244;
        public static int downloads_count = 2132017245;
        public static int downloads_text = 2132017246;
        public static int explore_documents = 2132017250;
        public static int favo = 2132017257;
        public static int file_selected = 2132017259;
        public static int file_size = 2132017260;
        public static int file_size_label = 2132017261;
        public static int file_size_unit = 2132017262;
        public static int file_size_value = 2132017263;
        public static int gcm_defaultSenderId = 2132017264;
        public static int get_started = 2132017265;
        public static int google_api_key = 2132017266;
        public static int google_app_id = 2132017267;
        public static int google_crash_reporting_api_key = 2132017268;
        public static int google_storage_bucket = 2132017269;
        public static int hello_blank_fragment = 2132017270;
        /**
         * home_1 to home_6 are six strings with consecutive numbers (2132017272 to 2132017277).
         * Name each field directly instead of adding an offset to home_1, since the numbering
         * comes from this table and not from any promised order.
         */
        public static int home_1 = 2132017272;
        public static int home_2 = 2132017273;
        public static int home_3 = 2132017274;
        public static int home_4 = 2132017275;
        public static int home_5 = 2132017276;
        public static int home_6 = 2132017277;
        public static int invert_selection = 2132017281;
        public static int likes_count = 2132017283;
        public static int likes_text = 2132017284;
        public static int loginError = 2132017285;
        public static int menu_Docs = 2132017381;
        public static int menu_about = 2132017382;
        public static int menu_avis = 2132017383;
        public static int menu_community = 2132017384;
        public static int menu_docs_descriptions = 2132017385;
        public static int menu_home = 2132017386;
        public static int menu_moreInfo = 2132017387;
        public static int menu_profile = 2132017388;
        public static int menu_sendDoc = 2132017389;
        public static int nav_header_desc = 2132017454;
        public static int nav_header_subtitle = 2132017455;
        public static int nav_header_title = 2132017456;
        public static int navigation_drawer_close = 2132017457;
        public static int navigation_drawer_open = 2132017458;
        public static int network = 2132017460;
        public static int newComment = 2132017461;
        public static int newDoc = 2132017462;
        public static int no_file_selected = 2132017463;
        public static int of = 2132017465;
        public static int page_count = 2132017466;
        public static int page_label = 2132017467;
        public static int project_id = 2132017473;
        public static int quick_actions = 2132017474;
        public static int recent_activities = 2132017477;
        public static int recent_documents = 2132017478;
        public static int refresh_str = 2132017479;
        public static int search_hint = 2132017480;
        public static int search_user_hint = 2132017482;
        public static int select_all = 2132017486;
        public static int select_subject_tag = 2132017487;
        public static int share = 2132017489;
        public static int share_document = 2132017490;
        public static int shared_by_info = 2132017491;
        public static int shared_by_label = 2132017492;
        public static int shared_info = 2132017493;
        public static int start_info = 2132017497;
        public static int storage_available = 2132017502;
        public static int storage_used = 2132017503;
        public static int subject = 2132017504;
        public static int subject_label = 2132017505;
        public static int subject_value = 2132017506;
        public static int ue = 2132017512;
        public static int ue_label = 2132017513;
        public static int ue_value = 2132017514;
        public static int upload_document = 2132017515;
        public static int upload_hint = 2132017516;
        public static int user_count = 2132017517;
        public static int view_button = 2132017518;
        public static int welcome_subtitle = 2132017519;
        public static int welcome_title = 2132017520;
    }

    /**
     * Style IDs. Activity.setTheme must run before setContentView, or views already inflated keep
     * the old theme.
     */
    public static final class style {
        private style() {}

        public static int AppTheme = 2132082699;
        public static int CircleImageView = 2132082979;
        public static int FullScreenDialogAnimation = 2132082985;
        public static int FullScreenDialogTheme = 2132082986;
        public static int RoundedImage = 2132083021;
        public static int Text_Title = 2132083101;
        public static int Theme_EducShare = 2132083250;
        public static int Theme_EducShare_AppBarOverlay = 2132083251;
        public static int Theme_EducShare_NoActionBar = 2132083252;
        public static int Theme_EducShare_PopupOverlay = 2132083253;
        /**
         * lauch also names a drawable (2131230957); this value is the style entry.
         */
        public static int lauch = 2132083831;
    }

    /**
     * XML resource IDs. Resources.getXml returns an XmlResourceParser, which should be closed once
     * parsing ends.
     */
    public static final class xml {
        private xml() {}

        public static int backup_rules = 2132213760;
        public static int data_extraction_rules = 2132213761;
        public static int document_upload_scene = 2132213762;
        public static int file_paths = 2132213763;
    }
}
