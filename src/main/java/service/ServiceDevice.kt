/*
 * A device offered for choice: its name and the uuid that chooseDevice's listener returns.
 */
package service

data class ServiceDevice(val name: String, val uuid: String)
