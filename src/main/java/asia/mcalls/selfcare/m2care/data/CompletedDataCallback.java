/*
 * Empty implementation of RequestData's marker interface, adding no behavior.
 */
package asia.mcalls.selfcare.m2care.data;

public class CompletedDataCallback implements RequestData.CompletedDataProcess {

}
