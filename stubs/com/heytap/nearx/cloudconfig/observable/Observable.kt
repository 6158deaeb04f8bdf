// Stand-in for the maker's cloud-config SDK (outside SDK): com.heytap.nearx.cloudconfig.observable.Observable, holds a query's answer.
package com.heytap.nearx.cloudconfig.observable

class Observable<T>(val value: T?)
