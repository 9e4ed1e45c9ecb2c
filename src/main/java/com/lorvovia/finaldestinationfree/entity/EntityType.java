/*
 * Kinds of level object; the Entity constructor picks colors by kind.
 */
package com.lorvovia.finaldestinationfree.entity;

public enum EntityType
{
	unknown, explorer, destination, path, obstacle, sensor, roughpath, star, pointer, spotlight, label
}
