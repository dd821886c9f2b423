/*
 * Request body carrying profile name, signature, header image id, birthday and gender.
 */
package com.torletra.applibrary.http.entity;

public class UpdateProfileReq {

    public String name;
    public String signature;
    public String header_img_id;
    public String birthday;
    public int gender;
}
