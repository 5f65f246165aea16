package uk.co.ixtaza.mtmtwb.settings.qvga;

import uk.co.ixtaza.mtmtwb.settings.ScreenSettingsTable;

/**
 * The ScreenSettings table for qvga screens. Every size holds the same values.
 */
public class QvgaScreenSettings extends ScreenSettingsTable {}
