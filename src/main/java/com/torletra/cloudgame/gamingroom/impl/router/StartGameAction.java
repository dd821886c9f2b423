/*
 * Describes a start-game request as thirteen string fields, one of which names the action and
 * defaults to "startgame". Every field is a String, so values that look like flags or numbers
 * travel as text and are not checked here. The object can be cloned, compared, and sent through an
 * Android Parcel by way of Java serialization. equals and hashCode both cover all thirteen fields
 * in the same order, so they stay consistent with each other.
 */
package com.torletra.cloudgame.gamingroom.impl.router;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class StartGameAction implements Serializable, Cloneable, Parcelable
{ 
    /**
     * This is the default action, and the no-argument constructor sets the same literal again.
     */
    public String   action          = "startgame";
    /**
     * The remaining fields default to their own field names as text, not to empty strings, so a
     * field the caller never sets keeps that placeholder value.
     */
    public String   game_package    = "game_package";
    public String   game_name       = "game_name";
    public String   mobile_pic      = "mobile_pic";
    public String   game_type       = "game_type";
    public String   is_vertical     = "is_vertical";
    public String   op_type         = "op_type";
    public String   game_quality    = "game_quality";
    public String   trial_game      = "trial_game";
    public String   trial_url_action = "trial_url_action";
    public String   ai_type          = "ai_type";
    public String   ai_ui_info       = "ai_ui_info";
    public String   login_type       = "login_type";

    public StartGameAction() 
    { 
        // Field initializers run before this body, so the setter calls leave every field at its
        // initial value; the literal passed for action matches its initializer.
        setAction( "startgame" );
        setGame_package( this.game_package );
        setGame_name( this.game_name );
        setMobile_pic( this.mobile_pic );
        setGame_type( this.game_type );
        setIs_vertical( this.is_vertical );
        setOp_type( this.op_type );
        setGame_quality( this.game_quality );
        setTrial_game( this.trial_game );
        setTrial_url_action( this.trial_url_action );
        setAi_type( this.ai_type );
        setAi_ui_info( this.ai_ui_info );
        setLogin_type( this.login_type );
    } 
    
    /**
     * Arguments follow field declaration order and are stored unchanged, nulls included. Swapping
     * two adjacent String arguments still compiles, so callers must keep the same order.
     */
    public StartGameAction( String action, String game_package, String game_name, String mobile_pic, String game_type, String is_vertical, String op_type, String game_quality, String trial_game, String trial_url_action, String ai_type, String ai_ui_info, String login_type ) 
    { 
        setAction( action );
        setGame_package( game_package );
        setGame_name( game_name );
        setMobile_pic( mobile_pic );
        setGame_type( game_type );
        setIs_vertical( is_vertical );
        setOp_type( op_type );
        setGame_quality( game_quality );
        setTrial_game( trial_game );
        setTrial_url_action( trial_url_action );
        setAi_type( ai_type );
        setAi_ui_info( ai_ui_info );
        setLogin_type( login_type );
        
    } 

    /**
     * Function: Get the name of the current class, excluding the package name
     *
     * @return String
     */
    public String className() {
        // Fixed string, independent of the runtime class or its package.
        return "FIGAction.StartGameAction";
    }

    /**
     * Function: Returns the full name of the class, including the package and the class name
     *
     * @return String
     */
    public String fullClassName() {
        return "com.duowan.FIGAction.StartGameAction";
    }

    public  byte[] toByteArray()
    {
        byte[] __buffer   = new byte[]{};

        return __buffer;
    }

    public Object clone() {
        Object o = null;

        try {
            // Shallow copy that shares the thirteen String references; a setter on the copy
            // rebinds only the copy's own field.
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
        // All fields go through Java serialization inside the Parcel; createFromParcel reads them
        // back with readSerializable and a cast to this class.
        out.writeSerializable(this);
    }

    /**
     * The Android Parcel framework looks up this public static field by name to rebuild instances.
     */
    public static final Creator<StartGameAction> CREATOR = new Creator<StartGameAction>(){
        @Override
        public StartGameAction createFromParcel(Parcel source){
            return (StartGameAction)source.readSerializable();
        }
        @Override
        public StartGameAction[] newArray(int size){
            // Returns an array of nulls, sized for the Parcel framework to fill.
            return new StartGameAction[size];
        }
    };

    public boolean equals( Object o ) {
        if ( this == o ) {
            return true;
        }
        // Comparing getClass means a subclass never equals this class, which keeps equals
        // symmetric.
        if ( o == null || getClass() != o.getClass() ) {
            return false;
        }
        StartGameAction StartGameAction = (StartGameAction) o;
        // Objects.equals treats two nulls as equal, so fields set to null still compare without
        // throwing. The first field that differs ends the check.
        return       Objects.equals(this.action, StartGameAction.action)
        	     && Objects.equals(this.game_package, StartGameAction.game_package)
        	     && Objects.equals(this.game_name, StartGameAction.game_name)
        	     && Objects.equals(this.mobile_pic, StartGameAction.mobile_pic)
        	     && Objects.equals(this.game_type, StartGameAction.game_type)
        	     && Objects.equals(this.is_vertical, StartGameAction.is_vertical)
        	     && Objects.equals(this.op_type, StartGameAction.op_type)
        	     && Objects.equals(this.game_quality, StartGameAction.game_quality)
        	     && Objects.equals(this.trial_game, StartGameAction.trial_game)
        	     && Objects.equals(this.trial_url_action, StartGameAction.trial_url_action)
        	     && Objects.equals(this.ai_type, StartGameAction.ai_type)
        	     && Objects.equals(this.ai_ui_info, StartGameAction.ai_ui_info)
        	     && Objects.equals(this.login_type, StartGameAction.login_type);
        
    }

    public int hashCode() {
        // Arrays.hashCode starts at 1 and folds each field hash in as 31 * result + h, and a null
        // field contributes 0. For example, first two fields hashing to 2 and 3 give (31 * 1 + 2)
        // * 31 + 3 = 1026.
        return Arrays.hashCode( new int[]{
            Objects.hashCode(this.action),
            Objects.hashCode(this.game_package),
            Objects.hashCode(this.game_name),
            Objects.hashCode(this.mobile_pic),
            Objects.hashCode(this.game_type),
            Objects.hashCode(this.is_vertical),
            Objects.hashCode(this.op_type),
            Objects.hashCode(this.game_quality),
            Objects.hashCode(this.trial_game),
            Objects.hashCode(this.trial_url_action),
            Objects.hashCode(this.ai_type),
            Objects.hashCode(this.ai_ui_info),
            Objects.hashCode(this.login_type)
        } );
    }
    
    public String getAction() { 
        return action; 
    }
    
    /**
     * Each setter stores its value as given, null included, and nothing validates or trims it.
     */
    public void setAction(String  action) { 
        this.action = action; 
    }
    
    public String getGame_package() { 
        return game_package; 
    }
    
    public void setGame_package(String  game_package) { 
        this.game_package = game_package; 
    }
    
    public String getGame_name() { 
        return game_name; 
    }
    
    public void setGame_name(String  game_name) { 
        this.game_name = game_name; 
    }
    
    public String getMobile_pic() { 
        return mobile_pic; 
    }
    
    public void setMobile_pic(String  mobile_pic) { 
        this.mobile_pic = mobile_pic; 
    }
    
    public String getGame_type() { 
        return game_type; 
    }
    
    public void setGame_type(String  game_type) { 
        this.game_type = game_type; 
    }
    
    public String getIs_vertical() { 
        return is_vertical; 
    }
    
    public void setIs_vertical(String  is_vertical) { 
        this.is_vertical = is_vertical; 
    }
    
    public String getOp_type() { 
        return op_type; 
    }
    
    public void setOp_type(String  op_type) { 
        this.op_type = op_type; 
    }
    
    public String getGame_quality() { 
        return game_quality; 
    }
    
    public void setGame_quality(String  game_quality) { 
        this.game_quality = game_quality; 
    }
    
    public String getTrial_game() { 
        return trial_game; 
    }
    
    public void setTrial_game(String  trial_game) { 
        this.trial_game = trial_game; 
    }
    
    public String getTrial_url_action() { 
        return trial_url_action; 
    }
    
    public void setTrial_url_action(String  trial_url_action) { 
        this.trial_url_action = trial_url_action; 
    }
    
    public String getAi_type() { 
        return ai_type; 
    }
    
    public void setAi_type(String  ai_type) { 
        this.ai_type = ai_type; 
    }
    
    public String getAi_ui_info() { 
        return ai_ui_info; 
    }
    
    public void setAi_ui_info(String  ai_ui_info) { 
        this.ai_ui_info = ai_ui_info; 
    }
    
    public String getLogin_type() { 
        return login_type; 
    }
    
    public void setLogin_type(String  login_type) { 
        this.login_type = login_type; 
    }

}
