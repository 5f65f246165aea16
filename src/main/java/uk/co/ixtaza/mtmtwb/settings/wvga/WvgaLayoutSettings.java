package uk.co.ixtaza.mtmtwb.settings.wvga;

import uk.co.ixtaza.mtmtwb.settings.LayoutSettingsTable;

/**
 * The LayoutSettings table for wvga screens. Every size holds the same values.
 */
public class WvgaLayoutSettings extends LayoutSettingsTable {}
