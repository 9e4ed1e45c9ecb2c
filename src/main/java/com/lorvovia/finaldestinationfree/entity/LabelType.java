/*
 * Label variants; LabelEntity uses hint when none is given.
 */
package com.lorvovia.finaldestinationfree.entity;

public enum LabelType
{
	unknown, sticker, hint
}
