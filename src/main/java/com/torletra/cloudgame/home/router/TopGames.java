/*
 * Describes a routing action for a top-games module as action, module_id, module_title and
 * game_type strings, with value equality, cloning and Parcel transport. The Parcel form is the
 * Java-serialized object: writeToParcel calls writeSerializable, and CREATOR casts the result of
 * readSerializable. The default constructor sets literal defaults. The four-argument constructor
 * replaces them, taking game_type last even though it is declared first among the fields.
 */
package com.torletra.cloudgame.home.router;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class TopGames implements Serializable, Cloneable, Parcelable {
    public static final Parcelable.Creator<TopGames> CREATOR = new Parcelable.Creator<TopGames>() {

        @Override // android.os.Parcelable.Creator
        public TopGames createFromParcel(Parcel parcel) {
            return (TopGames) parcel.readSerializable();
        }

        @Override // android.os.Parcelable.Creator
        public TopGames[] newArray(int i) {
            return new TopGames[i];
        }
    };
    public String action;
    /**
     * game_type is declared before module_id, but the constructors, equals and hashCode all handle
     * it last.
     */
    public String game_type;
    public String module_id;
    public String module_title;

    public TopGames() {
        this.action = "topgames";
        // The module and game type defaults are then passed back through the setters unchanged.
        this.module_id = "module_id";
        this.module_title = "module_title";
        this.game_type = "game_type";
        setAction("topgames");
        setModule_id(this.module_id);
        setModule_title(this.module_title);
        setGame_type(this.game_type);
    }

    public TopGames(String action, String module_id, String module_title, String game_type) {
        this.action = "topgames";
        this.module_id = "module_id";
        this.module_title = "module_title";
        this.game_type = "game_type";
        // Argument order is action, module_id, module_title, game_type. Nulls are stored as given.
        setAction(action);
        setModule_id(module_id);
        setModule_title(module_title);
        setGame_type(game_type);
    }

    public String className() {
        return "FIGAction.TopGames";
    }

    @Override // java.lang.Object
    public Object clone() {
        // Shallow copy that shares the four strings. The class implements Cloneable, so the catch
        // branch cannot run.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            // An exact class match is required, so subclasses are never equal.
            return false;
        }
        TopGames topGames = (TopGames) obj;
        // All four fields must match under Objects.equals, where null equals null.
        return Objects.equals(this.action, topGames.action) && Objects.equals(this.module_id, topGames.module_id) && Objects.equals(this.module_title, topGames.module_title) && Objects.equals(this.game_type, topGames.game_type);
    }

    public String fullClassName() {
        return "com.duowan.FIGAction.TopGames";
    }

    public String getAction() {
        return this.action;
    }

    public String getGame_type() {
        return this.game_type;
    }

    public String getModule_id() {
        return this.module_id;
    }

    public String getModule_title() {
        return this.module_title;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Field order here is action, module_id, module_title, game_type, and changing it changes
        // hash values. With all fields null the result is 31^4 = 923521.
        return Arrays.hashCode(new int[]{Objects.hashCode(this.action), Objects.hashCode(this.module_id), Objects.hashCode(this.module_title), Objects.hashCode(this.game_type)});
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setModule_title(String module_title) {
        this.module_title = module_title;
    }

    public byte[] toByteArray() {
        return new byte[0];
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Java serialization of the whole object, which must stay paired with readSerializable in
        // CREATOR.
        parcel.writeSerializable(this);
    }
}
