/*
 * Immutable holder for one saved design: all five values are strings fixed in the constructor, and
 * nothing here parses or checks them.
 */
package zalnolia.newconcretemixdesign;

/**
 * One row of cmdid_table2: the date, grade, standard and bookmark ("1" or "0") of a saved design,
 * and its unique id. The unique id is the name the design was saved under, so it is also its title.
 */
public class EstimationRecord {
    private final String date, grade, standard, bookmark, uniqueId;

    public EstimationRecord(String date, String grade, String standard, String bookmark, String uniqueId) {
        this.date = date;
        this.grade = grade;
        this.standard = standard;
        this.bookmark = bookmark;
        this.uniqueId = uniqueId;
    }

    public String getDate() {
        return date;
    }

    public String getGrade() {
        return grade;
    }

    public String getStandard() {
        return standard;
    }

    /**
     * Returned as the stored text, so callers compare strings rather than test a boolean.
     */
    public String getBookmark() {
        return bookmark;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * Same value as getUniqueId, returned under a second name.
     */
    public String getTitle() {
        return uniqueId;
    }
}
