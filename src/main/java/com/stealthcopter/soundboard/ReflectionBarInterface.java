/*
 * Receives the zero-based index of the selected tab.
 */
package com.stealthcopter.soundboard;

interface ReflectionBarInterface {
	
	void tabPressed(int position);

}
