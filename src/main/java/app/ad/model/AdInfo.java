/*
 * Holds one ad's display, download and tracking fields as a Serializable object with public fields
 * plus getters and setters. Some setters, such as setLevel, setLabel and setWeight, store nothing,
 * so a value passed to them is lost. getLabel returns only what is written to the public field
 * directly. getLastClickUrl picks one URL out of a comma-separated list.
 */
package app.ad.model;

import android.text.TextUtils;

import java.io.Serializable;

public class AdInfo implements Serializable {

    public String title;

    public String imageUrl;

    public String downloadUrl;

    public int price;

    /**
     * Defaults to the string "0" rather than null, so getStatus returns "0" until a status is set.
     */
    public String status = "0";

    public String permissions;

    public String path;

    public String cover;

    /**
     * May hold several URLs separated by commas; getLastClickUrl reads the last one.
     */
    public String clickUrls;

    public String source;

    public int rank;

    public String packageName;

    public String icon;

    public String sign;

    public String reportUrl;

    public int versionCode;

    public String subtitle;

    public String description;

    public double rating;

    public String label;

    public String getTitle() {
        return title;
    }

    public void setLevel(int level) {

    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setTrackingId(String trackingId) {

    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPermissions() {
        return permissions;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public int getPrice() {
        return price;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }

    public void setClickUrls(String clickUrls) {
        this.clickUrls = clickUrls;
    }

    /**
     * Returns the part after the last comma: "a,b,c" gives "c". String.split drops trailing empty
     * parts, so "a,b," gives "b", and "," splits to an empty array and comes back whole. A null or
     * empty value is returned unchanged.
     */
    public String getLastClickUrl() {
        if (!TextUtils.isEmpty(clickUrls)) {
            String[] urls = clickUrls.split(",");
            if (urls != null && urls.length > 0) {
                return urls[urls.length - 1];
            }
        }
        return clickUrls;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setDeepLink(String deepLink) {
    }

    public int getRank() {
        return rank;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setAmount(double amount) {
    }

    public void setAppName(String appName) {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
    }

    public void setScore(double score) {
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setWeight(double weight) {

    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setAdSlot(int adSlot) {
    }
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public double getRating() {
        return rating;
    }

}
