/*
 * Describes one route: its name, path, target class name and description.
 */
package com.talvira.common.router

data class RouterModel(val name: String, val path: String, val clazz: String, var des: String)
