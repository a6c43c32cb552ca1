/*
 * Caches a category cell's name and count views for recycled cells.
 */
package com.zenlenor.adapter;

import android.widget.TextView;

class TypeHolder {
	final TypeAdapter adapter;

	TypeHolder(TypeAdapter adapter)
	{
		this.adapter = adapter;
	}

	TextView typeName;
	TextView countText;
}
