// Stand-in for xUtils 2 view.ResType (resource-injection kinds): the app uses it only as a type argument.
package com.lidroid.xutils.view;

/**
 * Empty here, while the xUtils enum lists the resource kinds.
 */
public enum ResType {
}
