package com.dornezo.kkk.base.location.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LocationData {

    @SerializedName("province")
    public List<Province> mProvinces;

    public static class Province {

        @SerializedName("name")
        public String mName;

        @SerializedName("city")
        public List<City> mCities;
    }

    public static class City implements Serializable {

        /**
         * Marks a placeholder city that does not come from the data.
         */
        public static final int TYPE_DEFAULT = -1;

        public static final int TYPE_NORMAL = 0;
        /**
         * Identifier of nearby city.
         */
        public static final int TYPE_NEARBY = 1;
        /**
         * Identifier of direct-controlled municipality. One of {@value #TYPE_NORMAL}, {@value #TYPE_NEARBY},
         * {@value #TYPE_DIRECT_CONTROLLED_MUNICIPALITY} and {@value #TYPE_OVERSEA}.
         */
        public static final int TYPE_DIRECT_CONTROLLED_MUNICIPALITY = 2;
        /**
         * Identifier of oversea city. Please refer to the description
         * of {@value #TYPE_DIRECT_CONTROLLED_MUNICIPALITY}. One of {@value #TYPE_NORMAL}
         * , {@value #TYPE_NEARBY}, {@value #TYPE_DIRECT_CONTROLLED_MUNICIPALITY} and
         * {@value #TYPE_OVERSEA}.
         */
        public static final int TYPE_OVERSEA = 3;
        /**
         * special administrative region
         */
        public static final int TYPE_SPECIAL_ADMINISTRATIVE_REGION = 4;

        @SerializedName("name")
        public String mName;
        @SerializedName("lat")
        public double  mLat;
        @SerializedName("lng")
        public double  mLng;
        @SerializedName("type")
        public int mType;

        /**
         * Placeholder with an empty name and -1 coordinates. Check mType against TYPE_DEFAULT
         * before using the location.
         */
        public static City newDefaultCity() {
            City defaultCity = new City();
            defaultCity.mName = "";
            defaultCity.mType = TYPE_DEFAULT;
            defaultCity.mLat = -1;
            defaultCity.mLng = -1;
            return defaultCity;
        }
    }

}
