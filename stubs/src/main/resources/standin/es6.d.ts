// Stand-in for the IDE (stubs/): the core ES6 declarations.
declare class Promise<T> {}
