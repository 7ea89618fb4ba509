/*
 * Holds one row of the start screen's grid; MainActivity reads its id, its name and its category
 * text from here.
 */
package com.telmenia.marathistatus;

/**
 * One griditem row: id, category number (as text), display name, mipmap image name, and a count
 * that DataBaseHelper always passes as 0.
 */
public class GridItems {
    int id;
    /**
     * Must hold a decimal integer, because MainActivity turns it into the "code" extra with
     * Integer.parseInt.
     */
    String cat;
    String name;
    String image;
    int count;

    public GridItems(int id, String cat, String name, String image, int count) {
        this.id = id;
        this.cat = cat;
        this.name = name;
        this.image = image;
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public String getCat() {
        return cat;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
