/*
 * Empty abstract class that declares no members and cannot be instantiated.
 */
package app.circle2;

public abstract class SwitchMaps{

}
