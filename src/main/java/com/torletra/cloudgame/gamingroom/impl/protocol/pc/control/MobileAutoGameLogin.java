/*
 * Holds an account name, a password and an encryption-method string as one value object that can
 * be cloned, compared and passed between Android components. A Parcel carries it through Java
 * serialization: writeToParcel writes the whole object with writeSerializable, and CREATOR reads
 * it back and casts it. equals and hashCode both cover all three fields, so two instances holding
 * the same strings are interchangeable as map keys. The name methods return fixed strings rather
 * than anything read from the runtime class.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.pc.control;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class MobileAutoGameLogin implements Serializable, Cloneable, Parcelable
{
    public String   game_account    = "";
    public String   game_password   = "";
    public String   encrypt_method  = "";

    public MobileAutoGameLogin()
    {
        // Field initializers have already run when this body starts, so passing the fields back to
        // their setters leaves all three as empty strings.
        setGame_account( "" );
        setGame_password( this.game_password );
        setEncrypt_method( this.encrypt_method );
    }

    /**
     * Values are stored exactly as given; null is accepted, and equals and hashCode handle it
     * without throwing.
     */
    public MobileAutoGameLogin( String game_account, String game_password, String encrypt_method )
    {
        setGame_account( game_account );
        setGame_password( game_password );
        setEncrypt_method( encrypt_method );

    }

    /**
     * Function: Get the name of the current class, excluding the package name
     *
     * @return String
     */
    public String className() {
        // Hard-coded, so renaming or moving the class does not change what this returns.
        return "YYT.MobileAutoGameLogin";
    }

    /**
     * Function: Returns the full name of the class, including the package and the class name
     *
     * @return String
     */
    public String fullClassName() {
        return "com.dornezo.YYT.MobileAutoGameLogin";
    }

    public  byte[] toByteArray()
    {
        byte[] __buffer   = new byte[]{};

        return __buffer;
    }

    /**
     * super.clone gives a shallow copy; the fields are Strings, so setting one on the copy leaves
     * the original's field unchanged.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // This should never happen
        }

        return o;
    }

    public int describeContents(){
        return 0;
    }

    public void writeToParcel(Parcel out, int flags){
        out.writeSerializable(this);
    }

    public static final Creator<MobileAutoGameLogin> CREATOR = new Creator<MobileAutoGameLogin>(){
        @Override
        public MobileAutoGameLogin createFromParcel(Parcel source){
            return (MobileAutoGameLogin)source.readSerializable();
        }
        @Override
        public MobileAutoGameLogin[] newArray(int size){
            return new MobileAutoGameLogin[size];
        }
    };

    public boolean equals( Object o ) {
        if ( this == o ) {
            return true;
        }
        // This is an exact class match rather than instanceof, so a subclass instance never equals
        // a base instance.
        if ( o == null || getClass() != o.getClass() ) {
            return false;
        }
        MobileAutoGameLogin MobileAutoGameLogin = (MobileAutoGameLogin) o;
        return       Objects.equals(this.game_account, MobileAutoGameLogin.game_account)
        	     && Objects.equals(this.game_password, MobileAutoGameLogin.game_password)
        	     && Objects.equals(this.encrypt_method, MobileAutoGameLogin.encrypt_method);

    }

    public int hashCode() {
        return Arrays.hashCode( new int[]{
            Objects.hashCode(this.game_account),
            Objects.hashCode(this.game_password),
            Objects.hashCode(this.encrypt_method)
        } );
    }

    public String getGame_account() {
        return game_account;
    }

    public void setGame_account(String  game_account) {
        this.game_account = game_account;
    }

    public String getGame_password() {
        return game_password;
    }

    public void setGame_password(String  game_password) {
        this.game_password = game_password;
    }

    public String getEncrypt_method() {
        return encrypt_method;
    }

    public void setEncrypt_method(String  encrypt_method) {
        this.encrypt_method = encrypt_method;
    }

}
