package uk.co.ixtaza.mtmtwb.settings.wvga;

import uk.co.ixtaza.mtmtwb.settings.ScreenSettingsTable;

/**
 * The ScreenSettings table for wvga screens. Every size holds the same values.
 */
public class WvgaScreenSettings extends ScreenSettingsTable {}
