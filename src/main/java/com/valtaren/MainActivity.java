/*
 * Defines the main screen; all behavior comes from BaseMainActivity.
 */
package com.valtaren;

public class MainActivity extends BaseMainActivity {

}
