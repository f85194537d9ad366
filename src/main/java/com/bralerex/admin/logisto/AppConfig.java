/*
 * Central table of server endpoint addresses for the app's screens; each screen hands one of these
 * constants to a Volley POST request and reads the JSON reply. Login uses the sign-in, OTP
 * generation, OTP confirmation and mark-verified endpoints, and the password reset screen uses
 * save_new_password_url.
 */
package com.bralerex.admin.logisto;

public class AppConfig {
    public static final String url_get_all_cities = "http://app-server.example/api/getAllCities.php";
    public static final String url_get_all_vehicles = "http://app-server.example/api/getAllVehicles.php";
    public static final String url_genrate_otp = "http://app-server.example/api/generateOtp.php";
    public static final String CONFIRM_URL = "http://app-server.example/api/confirmVarifyOtp.php";
    public static final String url_set_varified="http://app-server.example/api/updateVarifyToYes.php";
    public static final String url_forgot_password="http://app-server.example/api/generateForgotPassOtp1.php";
    public static final String save_new_password_url="http://app-server.example/api/update_new_password.php";
    public static  final  String url_get_all_tripdata="http://app-server.example/api/getAllTripUser.php";
    /**
     * From here down the fields are not final, so any code may reassign them at runtime, and every
     * request built afterwards from them goes to the new address.
     */
    public static  String url_check_user_mob_availability ="http://app-server.example/api/checkUserMobAvailability.php";
    public static  String url_check_user_email_availability ="http://app-server.example/api/checkUserEmailAvailability.php";
    public static String url_add_user="http://app-server.example/api/setUserRegistrationData.php";

    public static String url_user_signin_temp="http://app-server.example/api/check_user_login_temp.php";
    public static String url_get_vehicle_dtls="http://app-server.example/api/getVehicleDetail.php";
    public static String url_post_trip="http://app-server.example/api/addTripData.php";
    public static String url_get_user_profile="http://app-server.example/api/getUserProfile.php";
    public static String url_update_user_profile="http://app-server.example/api/updateUserProfile.php";

}
