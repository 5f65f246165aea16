/*
 * Declares an empty package-private class with no fields or methods.
 */
package uk.co.ixtaza.game;

class Placeholder {
    
}
