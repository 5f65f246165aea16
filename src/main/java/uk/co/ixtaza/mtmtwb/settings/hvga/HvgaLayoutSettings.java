package uk.co.ixtaza.mtmtwb.settings.hvga;

import uk.co.ixtaza.mtmtwb.settings.LayoutSettingsTable;

/**
 * The LayoutSettings table for hvga screens. Every size holds the same values.
 */
public class HvgaLayoutSettings extends LayoutSettingsTable {}
