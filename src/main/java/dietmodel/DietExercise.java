package dietmodel;

/**
 * One meal of a diet plan day ("exercises" in the stored plan data): its title, id, duration,
 * recipe name, image, recipe code, servings and nutrition values, and whether it is locked for a
 * user without premium.
 */
public class DietExercise {
    private final String title;
    private final String id;
    private final int duration;
    private final String name;
    private final String img;
    private final String code;
    private final String serves;
    private final String cal;
    private final String carb;
    private final String fat;
    private final String prot;
    private final boolean locked;

    public DietExercise(String title, String id, int duration, String name, String img, String code, String serves, String cal, String carb, String fat, String prot, boolean locked) {
        this.title = title;
        this.id = id;
        this.duration = duration;
        this.name = name;
        this.img = img;
        this.code = code;
        this.serves = serves;
        this.cal = cal;
        this.carb = carb;
        this.fat = fat;
        this.prot = prot;
        this.locked = locked;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getCode() {
        return code;
    }

    public String getCal() {
        return cal;
    }

    public boolean isLocked() {
        return locked;
    }
}
