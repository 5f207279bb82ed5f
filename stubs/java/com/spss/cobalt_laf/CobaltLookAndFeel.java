/*
 * Stand-in for the product's own look and feel, which no package registry serves: Swing's Metal
 * look and feel with every font at the size it is given.
 */
package com.spss.cobalt_laf;

import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class CobaltLookAndFeel extends MetalLookAndFeel {

    public CobaltLookAndFeel(final float size) {
        setCurrentTheme(new DefaultMetalTheme() {
            private FontUIResource sized(FontUIResource font) {
                return new FontUIResource(font.deriveFont(size));
            }
            public FontUIResource getControlTextFont() { return sized(super.getControlTextFont()); }
            public FontUIResource getMenuTextFont() { return sized(super.getMenuTextFont()); }
            public FontUIResource getSystemTextFont() { return sized(super.getSystemTextFont()); }
            public FontUIResource getUserTextFont() { return sized(super.getUserTextFont()); }
            public FontUIResource getWindowTitleFont() { return sized(super.getWindowTitleFont()); }
            public FontUIResource getSubTextFont() { return sized(super.getSubTextFont()); }
        });
    }

    @Override
    public String getName() {
        return "Cobalt";
    }
}
