/*
 * Looks up resource ids at run time by reflection on a package's generated R class, found by type
 * and name. The package defaults to the context's own unless setResourcePackageName has set one.
 */
package com.pelbezo.widget;

import android.content.Context;

public class JRResource 
{
	private static String sPackageName=null;
	
	/**
	 * Matches nested classes of R by the part after '$', e.g. R$color for className "color", then
	 * reads the named static int field. Returns 0 when no class or field matches or reflection
	 * fails.
	 */
	public static int getIdByName(Context context,String className,String name){
			
		String packegeName = (sPackageName!=null) ? sPackageName : context.getPackageName();
		try {
			Class rClass =Class.forName(packegeName + ".R");
			Class[] classes = rClass.getClasses();
			Class desireClass = null;
			for(int i = 0; i < classes.length; ++ i){
				if(classes[i].getName().split("\\$")[1].equals(className)){
					desireClass = classes[i];
					break;
				}
			}
			
			if(desireClass != null)
				return desireClass.getField(name).getInt(desireClass);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return 0;
	}
	/**
	 * Same search, but returns the field only when it holds an array, otherwise null.
	 */
	public static int[] getIdsByName(Context context,String className,String name){
		
		String packegeName = (sPackageName!=null) ? sPackageName : context.getPackageName();
		try {
			Class rClass =Class.forName(packegeName + ".R");
			Class[] classes = rClass.getClasses();
			Class desireClass = null;
			for(int i = 0; i < classes.length; ++ i){
				if(classes[i].getName().split("\\$")[1].equals(className)){
					desireClass = classes[i];
					break;
				}
			}
			
			if(desireClass != null
					&& desireClass.getField(name).get(desireClass) != null
						&&desireClass.getField(name).get(desireClass).getClass().isArray())
				return (int[])desireClass.getField(name).get(desireClass);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	/**
	 * Passing null makes lookups use the context's own package again.
	 */
	public static void setResourcePackageName(String packageName){
		sPackageName = packageName;
	}
}
