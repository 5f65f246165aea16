package uk.co.ixtaza.mtmtwb.settings.wxga;

import uk.co.ixtaza.mtmtwb.settings.LayoutSettingsTable;

/**
 * The LayoutSettings table for wxga screens. Every size holds the same values.
 */
public class WxgaLayoutSettings extends LayoutSettingsTable {}
