/*
 * An empty class: it declares no fields and no methods.
 */
package talneria.attack_on_titans_mods.aots_kins.aot_mods.model;

public class TempBean {
}
