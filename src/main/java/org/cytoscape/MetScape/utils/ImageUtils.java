package org.cytoscape.MetScape.utils;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 *
 * Static utilities for working with image resources.
 *
 */
public class ImageUtils {

    /**
     * Returns an ImageIcon, or null if the path was invalid.
     *
     * @param path The path of the image. If it is in the .jar file make
     * sure it starts with "/".
     * @param description The description of the icon.
     * @return The image icon.
     */
    public static ImageIcon createImageIcon(String path, String description) {
        // The path resolves relative to this class: a path without a leading "/" is looked up in
        // this package. A missing resource yields null instead of an exception.
        URL imgURL = new ImageUtils().getClass().getResource(path);
        if(imgURL != null) {
            return new ImageIcon(imgURL, description);
        } else {
            return null;
        }
    }

    /**
     * Each call loads a new ImageIcon from the jar. The result is null if the file is absent.
     */
    public static ImageIcon getNcibiIcon() {
        return createImageIcon("/icons/NCIBI_logo.png", "NCIBI Logo");
    }

    public static ImageIcon getMrc2Icon() {
        return createImageIcon("/icons/MRC2_logo.png", "MRC2 Logo");
    }

    public static ImageIcon getMetscapeIcon() {
        return createImageIcon("/icons/MetScape_logo.png", "MetScape Logo");
    }

    public static ImageIcon getLrpathIcon() {
        return createImageIcon("/icons/LRPath_logo.png", "LRPath Logo");
    }
}
