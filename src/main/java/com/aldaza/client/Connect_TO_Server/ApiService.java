/*
 * Declares Retrofit endpoints that each send one multipart POST and return an unexecuted Call
 * carrying the raw ResponseBody, which the caller must run and parse itself. Fixed paths resolve
 * against the Retrofit base URL, and My_order instead takes its full target from the caller. Every
 * field travels as a RequestBody text part, so callers convert numbers such as coordinates, prices
 * and ids to text first. The two order_details methods send the same fields: one adds a photo text
 * part and asks for JSON, the other does neither.
 */
package com.aldaza.client.Connect_TO_Server;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface ApiService {



    /**
     * id_num and mobile go as named text parts, while each element of files must already carry its
     * own part name, because a List of MultipartBody.Part takes no name from the annotation.
     */
    @Multipart
    @POST("BankTransfers/hard")
    public Call<ResponseBody> Check_the_profile(@Part("id_num") RequestBody id_num,
                                         @Part("mobile") RequestBody mobile,
                                         @Part List<MultipartBody.Part> files);
    @Multipart
    @POST("")
    public Call<ResponseBody> My_order(@Url String url, @Part List<MultipartBody.Part> files);

    /**
     * The Accept header asks for a JSON reply; apart from that header and the extra photo text
     * part, this matches uploadAlbumss_orders field for field.
     */
    @Headers("Accept: application/json")
    @POST("order_details")
    @Multipart
    Call<ResponseBody>  uploadAlbumss(@Part("address") RequestBody address,@Part("user_long") RequestBody user_long,@Part("user_lat") RequestBody user_lat,@Part("cash_type_id") RequestBody cash_type_id,
                                            @Part("store_address") RequestBody store_address,@Part("store_long") RequestBody store_long,@Part("store_lat") RequestBody store_lat,@Part("price") RequestBody price,
                                            @Part("delivry_adress") RequestBody delivry_adress,@Part("delivry_long") RequestBody delivry_long,@Part("delivry_lat") RequestBody delivry_lat,@Part("user_id") RequestBody user_id,
                                             @Part("order_type_id") RequestBody order_type_id,@Part("description") RequestBody description,@Part("store_details") RequestBody store_details,
                                             @Part("user_adr_details") RequestBody user_adr_details,@Part("delivry_time") RequestBody delivry_time, @Part("photo") RequestBody photo ,
                                             @Part List<MultipartBody.Part> file);


    /**
     * Has the same fields as uploadAlbumss, minus photo, posted to the same order_details path.
     */
    @POST("order_details")
    @Multipart
    Call<ResponseBody>  uploadAlbumss_orders(@Part("address") RequestBody address, @Part("user_long") RequestBody user_long, @Part("user_lat") RequestBody user_lat, @Part("cash_type_id") RequestBody cash_type_id,
                                             @Part("store_address") RequestBody store_address, @Part("store_long") RequestBody store_long, @Part("store_lat") RequestBody store_lat, @Part("price") RequestBody price,
                                             @Part("delivry_adress") RequestBody delivry_adress, @Part("delivry_long") RequestBody delivry_long, @Part("delivry_lat") RequestBody delivry_lat, @Part("user_id") RequestBody user_id,
                                             @Part("order_type_id") RequestBody order_type_id, @Part("description") RequestBody description, @Part("store_details") RequestBody store_details,
                                             @Part("user_adr_details") RequestBody user_adr_details, @Part("delivry_time") RequestBody delivry_time,
                                             @Part List<MultipartBody.Part> file);


    /**
     * Sends text parts only, with no file list, so reset_photo goes as a RequestBody like the
     * other fields.
     */
    @Multipart
    @POST("BankTransfers/add")
    Call<ResponseBody> payment_bank(@Part("sender_name") RequestBody sender_name,@Part("mobile") RequestBody mobile,
                                    @Part("sender_bank") RequestBody sender_bank,@Part("sender_acc_num") RequestBody sender_acc_num,
                                    @Part("transfer_amount") RequestBody transfer_amount,@Part("reset_photo") RequestBody reset_photo,
                                    @Part("user_id") RequestBody user_id);

}
