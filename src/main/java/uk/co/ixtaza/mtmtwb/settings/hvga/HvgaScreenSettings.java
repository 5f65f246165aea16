package uk.co.ixtaza.mtmtwb.settings.hvga;

import uk.co.ixtaza.mtmtwb.settings.ScreenSettingsTable;

/**
 * The ScreenSettings table for hvga screens. Every size holds the same values.
 */
public class HvgaScreenSettings extends ScreenSettingsTable {}
