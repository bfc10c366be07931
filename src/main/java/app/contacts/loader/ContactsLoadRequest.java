/*
 * Holds, in final fields, a list of items, a filter, a sort callback and a ContentResolver for one
 * contacts load. The constructor only stores them.
 */
package app.contacts.loader;

import android.content.ContentResolver;

import callback.InternetCheckCallback;

import java.util.ArrayList;

public final class ContactsLoadRequest {
   public final ActivityBuilderImpl filter;
   /**
    * Filled from the constructor's sort parameter.
    */
   public final InternetCheckCallback sortSpec;
   public final ArrayList items;
   public final ContentResolver resolver;

   public ContactsLoadRequest(ArrayList items, ActivityBuilderImpl filter, InternetCheckCallback sort, ContentResolver resolver) {
      this.filter = filter;
      this.sortSpec = sort;
      this.resolver = resolver;
      this.items = items;
   }

}
