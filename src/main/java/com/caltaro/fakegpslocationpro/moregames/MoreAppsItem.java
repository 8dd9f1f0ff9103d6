/*
 * Plain holder for a promoted app's image resource id, title, description and its two store
 * package names, with no behaviour of its own.
 */
package com.caltaro.fakegpslocationpro.moregames;

public class MoreAppsItem {
    public String title;
    public String description;
    public String packageName;
    public String packageNameSamsung;
    public int resID;

    public MoreAppsItem(int resID,String title,String description,String packageName, String packageNameSamsung){
        this.packageName=packageName;
        this.packageNameSamsung=packageNameSamsung;
        this.resID=resID;
        this.title=title;
        this.description=description;
    }
}
