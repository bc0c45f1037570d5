package com.facebook.kikrules;

public final class R {
    private R() {}

    public static final class array {
        public static int categories = 2130903040;
        public static int entries = 2130903041;
        public static int styles = 2130903042;
        public static int valuation = 2130903043;

        private array() {}
    }

    public static final class color {
        public static int bgCard = 2131099681;
        public static int bgCardGreen = 2131099682;
        public static int bgCardHighlight = 2131099683;
        public static int bgPrimary = 2131099684;
        public static int bgSidebar = 2131099685;
        public static int black = 2131099686;
        public static int borderCard = 2131099687;
        public static int borderCardGreen = 2131099688;
        public static int colorAccent = 2131099707;
        public static int colorPrimary = 2131099708;
        public static int colorPrimaryDark = 2131099709;
        public static int gray = 2131099767;
        public static int green = 2131099768;
        public static int ic_launcher_background = 2131099771;
        public static int tint_sidebar_button = 2131100621;
        public static int white = 2131100624;

        private color() {}
    }

    public static final class drawable {
        public static int android_auto_seek_bar = 2131230842;
        public static int bg_button = 2131230845;
        public static int bg_card_bottom = 2131230846;
        public static int bg_card_highlight = 2131230847;
        public static int bg_card_middle = 2131230848;
        public static int bg_card_single = 2131230849;
        public static int bg_card_single_green = 2131230850;
        public static int bg_card_top = 2131230851;
        public static int bg_edit_text = 2131230852;
        public static int bg_logo = 2131230853;
        public static int bg_round_primary = 2131230854;
        public static int bg_sidebar_button = 2131230855;
        public static int car_play_seek_bar_thumb = 2131230864;
        public static int ic_album = 2131230891;
        public static int ic_album_gray = 2131230892;
        public static int ic_back = 2131230895;
        public static int ic_block = 2131230896;
        public static int ic_bluetooth_off = 2131230897;
        public static int ic_bluetooth_on = 2131230898;
        public static int ic_chart = 2131230905;
        public static int ic_eye = 2131230910;
        public static int ic_favorite_filled = 2131230911;
        public static int ic_favorite_outline = 2131230912;
        public static int ic_help = 2131230913;
        public static int ic_info = 2131230914;
        public static int ic_library = 2131230916;
        public static int ic_library_filled = 2131230917;
        public static int ic_logo = 2131230918;
        public static int ic_mic = 2131230922;
        public static int ic_next = 2131230928;
        public static int ic_pause = 2131230929;
        public static int ic_person = 2131230930;
        public static int ic_play = 2131230931;
        public static int ic_playlist = 2131230932;
        public static int ic_playlist_add = 2131230933;
        public static int ic_policy = 2131230934;
        public static int ic_prev = 2131230935;
        public static int ic_queue = 2131230936;
        public static int ic_refresh = 2131230937;
        public static int ic_repeat = 2131230938;
        public static int ic_repeat_all = 2131230939;
        public static int ic_repeat_one = 2131230940;
        public static int ic_right = 2131230941;
        public static int ic_search = 2131230942;
        public static int ic_settings = 2131230944;
        public static int ic_shuffle = 2131230945;
        public static int ic_shuffle_on = 2131230946;
        public static int ic_song = 2131230947;
        public static int ic_verified = 2131230948;
        public static int placeholder_cover = 2131230949;

        private drawable() {}
    }

    public static final class id {
        public static int ads = 2131296331;
        public static int album = 2131296333;
        public static int albums = 2131296334;
        public static int albumsCount = 2131296335;
        public static int alwaysOn = 2131296341;
        public static int artist = 2131296348;
        public static int artists = 2131296349;
        public static int awesome = 2131296359;
        public static int back = 2131296361;
        public static int contentContainer = 2131296408;
        public static int cover = 2131296415;
        public static int description = 2131296429;
        public static int elapsedTime = 2131296459;
        public static int error = 2131296468;
        public static int favorite = 2131296474;
        public static int favorites = 2131296475;
        public static int fragmentContainer = 2131296489;
        public static int guidelineHorizontal = 2131296501;
        public static int guidelineVertical = 2131296502;
        public static int headerOne = 2131296503;
        public static int headerTwo = 2131296504;
        public static int icon = 2131296514;
        public static int image = 2131296521;
        public static int initializing = 2131296526;
        public static int legend = 2131296538;
        public static int library = 2131296539;
        public static int message = 2131296576;
        public static int name = 2131296609;
        public static int next = 2131296623;
        public static int playPause = 2131296670;
        public static int player = 2131296671;
        public static int playlists = 2131296672;
        public static int prev = 2131296679;
        public static int privacy = 2131296680;
        public static int progress = 2131296681;
        public static int queue = 2131296684;
        public static int refresh = 2131296689;
        public static int removeAds = 2131296690;
        public static int repeat = 2131296691;
        public static int results = 2131296693;
        public static int right = 2131296696;
        public static int screenName = 2131296708;
        public static int search = 2131296714;
        public static int seekBar = 2131296725;
        public static int settings = 2131296731;
        public static int shuffle = 2131296738;
        public static int sidebar = 2131296739;
        public static int songs = 2131296748;
        public static int songsCount = 2131296749;
        public static int state = 2131296769;
        public static int support = 2131296777;
        public static int text = 2131296796;
        public static int textVerified = 2131296803;
        public static int thanks = 2131296813;
        public static int title = 2131296815;
        public static int topbar = 2131296822;
        public static int totalTime = 2131296823;
        public static int transactionCard = 2131296825;
        public static int transactionId = 2131296826;
        public static int validTransactionId = 2131296843;
        public static int verifiedCard = 2131296844;
        public static int verify = 2131296845;
        public static int version = 2131296846;
        public static int youRock = 2131296869;

        private id() {}
    }

    public static final class layout {
        public static int activity_main = 2131492892;
        public static int activity_splash = 2131492893;
        public static int fragment_ads = 2131492914;
        public static int fragment_albums = 2131492915;
        public static int fragment_artists = 2131492916;
        public static int fragment_favorites = 2131492917;
        public static int fragment_library = 2131492918;
        public static int fragment_player = 2131492919;
        public static int fragment_playlists = 2131492920;
        public static int fragment_queue = 2131492921;
        public static int fragment_search = 2131492922;
        public static int fragment_settings = 2131492923;
        public static int fragment_songs = 2131492924;
        public static int item_album = 2131492928;
        public static int item_artist = 2131492929;
        public static int item_favorite = 2131492930;
        public static int item_playlist = 2131492931;
        public static int item_queue = 2131492932;
        public static int item_song = 2131492933;
        public static int list_state = 2131492934;
        public static int notification_control = 2131492935;
        public static int topbar = 2131493024;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;

        private mipmap() {}
    }

    public static final class string {
        public static int about = 2131820571;
        public static int ads_id = 2131820572;
        public static int ads_removed = 2131820573;
        public static int ads_transaction_verified = 2131820574;
        public static int albums = 2131820575;
        public static int albums_state_description = 2131820576;
        public static int albums_state_title = 2131820577;
        public static int already_purchased = 2131820578;
        public static int app_name = 2131820580;
        public static int app_preferences = 2131820581;
        public static int artists = 2131820583;
        public static int artists_state_description = 2131820584;
        public static int artists_state_title = 2131820585;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131820602;
        public static int com_google_firebase_crashlytics_version_control_info = 2131820603;
        public static int default_web_client_id = 2131820624;
        public static int donation_complete_message = 2131820625;
        public static int donation_message = 2131820626;
        public static int enter_transaction_id = 2131820627;
        public static int exit = 2131820630;
        public static int favorites = 2131820638;
        public static int favorites_state_description = 2131820639;
        public static int favorites_state_title = 2131820640;
        public static int firebase_database_url = 2131820641;
        public static int five_usd = 2131820642;
        public static int gcm_defaultSenderId = 2131820643;
        public static int google_api_key = 2131820644;
        public static int google_app_id = 2131820645;
        public static int google_crash_reporting_api_key = 2131820646;
        public static int google_storage_bucket = 2131820647;
        public static int grant_permission = 2131820648;
        public static int hint_id = 2131820650;
        public static int library = 2131820653;
        public static int library_updated = 2131820654;
        public static int library_updated_error = 2131820655;
        public static int loading = 2131820656;
        public static int mailto_support = 2131820674;
        public static int next = 2131820768;
        public static int no_song_selected = 2131820769;
        public static int number_albums = 2131820774;
        public static int one_usd = 2131820783;
        public static int pause = 2131820789;
        public static int permission_not_granted = 2131820790;
        public static int play = 2131820791;
        public static int playlists = 2131820792;
        public static int prev = 2131820794;
        public static int privacy_policy = 2131820795;
        public static int project_id = 2131820796;
        public static int queue = 2131820797;
        public static int refresh_library = 2131820798;
        public static int remove_ads = 2131820799;
        public static int screen_always_on = 2131820807;
        public static int search = 2131820808;
        public static int search_empty = 2131820809;
        public static int search_empty_desc = 2131820810;
        public static int search_hint = 2131820811;
        public static int search_no_results = 2131820813;
        public static int search_no_results_desc = 2131820814;
        public static int search_voice_prompt = 2131820815;
        public static int select_a_song = 2131820819;
        public static int settings = 2131820820;
        public static int songs = 2131820823;
        public static int songs_state_description = 2131820824;
        public static int songs_state_title = 2131820825;
        public static int state_error_description = 2131820826;
        public static int state_error_title = 2131820827;
        public static int storage_permission_never_ask = 2131820829;
        public static int storage_permission_not_granted = 2131820830;
        public static int support = 2131820832;
        public static int support_development = 2131820833;
        public static int three_usd = 2131820834;
        public static int time_default = 2131820835;
        public static int two_usd = 2131820836;
        public static int url_paypal_awesome = 2131820837;
        public static int url_paypal_legend = 2131820838;
        public static int url_paypal_thanks = 2131820839;
        public static int url_paypal_you_rock = 2131820840;
        public static int url_privacy = 2131820841;
        public static int user_interface = 2131820842;
        public static int verify = 2131820845;
        public static int verify_transaction_id = 2131820846;
        public static int version = 2131820847;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2131886091;
        public static int RoundedImage = 2131886446;
        public static int Text = 2131886555;
        public static int Text_Header = 2131886556;
        public static int Text_Header_Action = 2131886557;

        private style() {}
    }
}
