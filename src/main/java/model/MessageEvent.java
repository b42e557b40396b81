/*
 * Bundles an int type with whichever payload fits it, such as a location, a time, a label, a
 * status, picked media, form data or image paths, for passing between parts of the app. Each
 * constructor sets type plus its own fields and leaves all others null or zero, so a receiver has
 * to choose which fields to read from type.
 */
package model;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class MessageEvent {

    /**
     * Set by every constructor; it is the only field that all of them fill.
     */
    public int type;
    public int status;
    public String label;
    public String time;
    public String day;
    public String lat;
    public String areaId;
    public String address;
    public int position;
    public String lng;
    public ReleaseDataM data;
    public ReleaseMN releaseWN;
    public AdverviceM advertiseM;
    public ReleaseThinkM releaseThinkM;
    public PlatformM platformM;
    /**
     * Stores the caller's list reference as given, so later changes to that list show through this
     * event.
     */
    public ArrayList<LocalMedia> temp_pic;
    public String picPath;
    public String zhengPath;
    public String fanPath;
    public String logoPath;
    public String photoPath;

    public MessageEvent(int type) {

        this.type = type;
    }

    public MessageEvent(int type, String areaId, String address, String lat, String lng) {

        this.type = type;
        this.areaId = areaId;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
    }

    public MessageEvent(int type, String time, String day) {

        this.type = type;
        this.time = time;
        this.day = day;
    }



    public MessageEvent(int type, String label) {

        this.type = type;
        this.label = label;
    }

    public MessageEvent(int type, ArrayList<LocalMedia> temp_pic) {
        this.type = type;
        this.temp_pic = temp_pic;
    }

    /**
     * status stays 0 in every other constructor, so a status of 0 cannot be told apart from one
     * that was never set.
     */
    public MessageEvent(int type, int status) {
        this.type = type;
        this.status = status;
    }


    /**
     * Differs from the four-argument constructor that takes a ReleaseMN only by its third
     * parameter type, so the argument types alone choose which one runs.
     */
    public MessageEvent(int type, ReleaseDataM data, String logoPath, String picPath) {
        this.type = type;
        this.data = data;
        this.logoPath = logoPath;
        this.picPath = picPath;
    }

    public MessageEvent(int type, ReleaseDataM data) {
        this.type = type;
        this.data = data;
    }

    public MessageEvent(int type, PlatformM platformM, String picPath) {
        this.type = type;
        this.platformM = platformM;
        this.picPath = picPath;
    }

    public MessageEvent(int type, ReleaseDataM data, ReleaseMN releaseWN, String picPath) {
        this.type = type;
        this.data = data;
        this.releaseWN = releaseWN;
        this.picPath = picPath;
    }

    /**
     * title is stored in label and path in picPath, so those fields hold different kinds of values
     * depending on the constructor used.
     */
    public MessageEvent(int type, AdverviceM advertiseM, String title, String path, String pathLogo) {
        this.type = type;
        this.advertiseM = advertiseM;
        this.label = title;
        this.picPath = path;
        this.logoPath = pathLogo;
    }

    public MessageEvent(int type, ReleaseThinkM releaseThinkM) {
        this.type = type;
        this.releaseThinkM = releaseThinkM;
    }
}
