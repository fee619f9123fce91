/*
 * Read-only holder for one database child: the lists make one instance per child and read it
 * through the getters, which return null for any key the child lacks.
 */
package com.nortarel.unknown;

/**
 * One database child as the lists bind it: "a" is the page1 row image, "image" the page2 row image
 * and entry photo, name1..name12 the entry's fields. Fields are filled by name from the child.
 */
public class Model {

    /**
     * There are no setters and no constructor: DataSnapshot.getValue builds the object through the
     * implicit no-argument constructor and fills each field whose name matches a child key, so
     * renaming a field, or adding a constructor with arguments but none without, stops it from
     * being filled.
     */
    private String a;
    private String image;
    private String name1;
    private String name2;
    private String name3;
    private String name4;
    private String name5;
    private String name6;
    private String name7;
    private String name8;
    private String name9;
    private String name10;
    private String name11;
    private String name12;

    public String getA() {
        return a;
    }

    public String getImage() {
        return image;
    }

    public String getName1() {
        return name1;
    }

    public String getName2() {
        return name2;
    }

    public String getName3() {
        return name3;
    }

    public String getName4() {
        return name4;
    }

    public String getName5() {
        return name5;
    }

    public String getName6() {
        return name6;
    }

    public String getName7() {
        return name7;
    }

    public String getName8() {
        return name8;
    }

    public String getName9() {
        return name9;
    }

    public String getName10() {
        return name10;
    }

    public String getName11() {
        return name11;
    }

    public String getName12() {
        return name12;
    }
}
