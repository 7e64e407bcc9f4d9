/*
 * Holds one instance of each group parser behind a single lazily created object, so every caller
 * of getInstance reaches the same parser objects and therefore the same request and resolve pairs.
 * The accessors only hand out those fields and never create new parsers.
 */
package com.obdetia.jlink2.model.parser;

public class ControlParser {

    private volatile static ControlParser singleton;
    private GeneralParser generalParser = new GeneralParser();
    private InfoParser infoParser = new InfoParser();
    private MediaParser mediaParser = new MediaParser();
    private ModeParser modeParser = new ModeParser();
    private RadioParser radioParser = new RadioParser();
    private SystemParser systemParser = new SystemParser();
    private DiscParser discParser = new DiscParser();
    private WayParser wayParser = new WayParser();


    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads, and the second null check inside the lock stops two racing first callers from each
     * building one.
     */
    public static ControlParser getInstance() {
        if (singleton == null) {
            synchronized (ControlParser.class) {
                if (singleton == null) {
                    singleton = new ControlParser();
                }
            }
        }
        return singleton;
    }

    public RadioParser radio() {
        return radioParser;
    }

    public InfoParser info() {
        return infoParser;
    }

    public GeneralParser general() {
        return generalParser;
    }

    public SystemParser system() {
        return systemParser;
    }

    public ModeParser mode() {
        return modeParser;
    }

    public MediaParser media() {
        return mediaParser;
    }

    public DiscParser disc() {
        return discParser;
    }

    public WayParser way() {
        return wayParser;
    }


}
