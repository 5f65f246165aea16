package uk.co.ixtaza.mtmtwb.settings.qvga;

import uk.co.ixtaza.mtmtwb.settings.LayoutSettingsTable;

/**
 * The LayoutSettings table for qvga screens. Every size holds the same values.
 */
public class QvgaLayoutSettings extends LayoutSettingsTable {}
