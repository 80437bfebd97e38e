/*
 * Empty class that BgTaskPresenter creates when it is constructed.
 */
package com.brariria.activity.common;

public class BgTaskModel {
}
