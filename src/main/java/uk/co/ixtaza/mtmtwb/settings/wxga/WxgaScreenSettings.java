package uk.co.ixtaza.mtmtwb.settings.wxga;

import uk.co.ixtaza.mtmtwb.settings.ScreenSettingsTable;

/**
 * The ScreenSettings table for wxga screens. Every size holds the same values.
 */
public class WxgaScreenSettings extends ScreenSettingsTable {}
