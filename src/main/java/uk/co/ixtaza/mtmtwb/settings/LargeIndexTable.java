package uk.co.ixtaza.mtmtwb.settings;

/**
 * The same table as IntTableA under the name its implementations use.
 */
public interface LargeIndexTable extends IntTableA {}
