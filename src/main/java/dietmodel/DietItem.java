package dietmodel;

/**
 * One diet plan card: its name, description, keyword and image, the app that holds the plan
 * (appName), the category it opens when that app is this one (dbName, which DietPlanAdapter reads
 * as "breakfast") and the plan's days as JSON (dietData).
 */
public class DietItem {
    private final String name;
    private final String description;
    private final String keyWork;
    private final String imageUrl;
    private final String appName;
    private final String dbName;
    private final String dietData;

    public DietItem(String name, String description, String keyWork, String imageUrl, String appName, String dbName, String dietData) {
        this.name = name;
        this.description = description;
        this.keyWork = keyWork;
        this.imageUrl = imageUrl;
        this.appName = appName;
        this.dbName = dbName;
        this.dietData = dietData;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getKeyWork() {
        return keyWork;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getDbName() {
        return dbName;
    }

    public String getBreakfast() {
        return dbName;
    }

    public String getDietData() {
        return dietData;
    }
}
